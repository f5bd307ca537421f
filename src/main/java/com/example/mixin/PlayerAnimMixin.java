package com.example.mixin;

import com.example.IPlayerAnimatable;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds per-instance countdown counters to the mixed-in class; calls below set them and onTick
 * lowers each by one, so a nonzero value means it was set recently.
 */
@Mixin(class_1657.class)
public class PlayerAnimMixin implements IPlayerAnimatable {
    @Unique private int kickTicks = 0;
    @Unique private int headerTicks = 0;
    @Unique private int chestTicks = 0;
    @Unique private int tackleTicks = 0;
    
    @Unique private int chargingTimeout = 0;
    @Unique private int gkHoldingTimeout = 0;

    @Override
    public void triggerAnim(int animId) {
        // Ids 1 to 4 restart their counter at a fixed length, and any other id is ignored; for
        // example, id 3 stays nonzero for 12 runs of the injected method.
        switch(animId) {
            case 1 -> kickTicks = 10;
            case 2 -> headerTicks = 10;
            case 3 -> chestTicks = 12;
            case 4 -> tackleTicks = 8;
        }
    }
    
    @Override
    public int getAnimTicks(int animId) {
        // Unknown ids read as 0, which matches triggerAnim ignoring them.
        return switch(animId) {
            case 1 -> kickTicks;
            case 2 -> headerTicks;
            case 3 -> chestTicks;
            case 4 -> tackleTicks;
            default -> 0;
        };
    }

    @Override
    public void setClientState(boolean charging, boolean gkHolding) {
        // A false flag does not clear the timeout, so a state stays true until three decrements
        // pass without a refresh.
        if (charging) chargingTimeout = 3;
        if (gkHolding) gkHoldingTimeout = 3;
    }

    @Override
    public boolean isClientCharging() {
        return chargingTimeout > 0;
    }

    @Override
    public boolean isClientGkHolding() {
        return gkHoldingTimeout > 0;
    }

    /**
     * Runs at the head of the target method, before its own code.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // The greater-than-zero guards stop the counters from going below zero.
        if (kickTicks > 0) kickTicks--;
        if (headerTicks > 0) headerTicks--;
        if (chestTicks > 0) chestTicks--;
        if (tackleTicks > 0) tackleTicks--;
        if (chargingTimeout > 0) chargingTimeout--;
        if (gkHoldingTimeout > 0) gkHoldingTimeout--;
    }
}
