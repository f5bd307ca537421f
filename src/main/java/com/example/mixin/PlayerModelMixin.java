/*
 * Runs after method_17087 of class_572 and, for class_1657 entities that implement
 * IPlayerAnimatable, overwrites field_3654 and field_3675 on the shadowed class_630 parts from two
 * flags and four tick counters. Three blocks run in sequence: goalkeeper hold or chest, then
 * header, then kick, charging or tackle, so a later block replaces any value an earlier one set on
 * the same part.
 */
package com.example.mixin;

import com.example.IPlayerAnimatable;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class PlayerModelMixin<T extends class_1309> {

    @Shadow public class_630 field_3398;
    @Shadow public class_630 field_3391;
    @Shadow public class_630 field_3401;

    @Shadow public class_630 field_27433;
    @Shadow public class_630 field_3392;
    @Shadow public class_630 field_3397;

    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    public void futbolAnimations(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Other entities, and players without the interface, keep the values method_17087
        // produced.
        if (!(entity instanceof class_1657 player)) return;
        
        if (!(player instanceof IPlayerAnimatable animatable)) return;
        
        boolean gkHolding = animatable.isClientGkHolding();
        boolean charging = animatable.isClientCharging();
        
        // Ids 1 to 4 select the kick, header, chest and tackle counters, and each counter only
        // takes effect while positive.
        int kick = animatable.getAnimTicks(1);
        int header = animatable.getAnimTicks(2);
        int chest = animatable.getAnimTicks(3);
        int tackle = animatable.getAnimTicks(4);
        
        if (gkHolding) {
            field_3401.field_3654 = -1.3f;
            field_27433.field_3654 = -1.3f;
            
            field_3401.field_3675 = -0.35f;
            field_27433.field_3675 = 0.35f;
        } 
        else if (chest > 0) {
            // The counter maps onto half a sine wave: chest = 6 gives progress 0.5, sin(π/2) = 1
            // and angle 0.4, while chest = 12 gives sin(π) ≈ 0.
            float progress = chest / 12.0f;
            float angle = (float)Math.sin(progress * Math.PI) * 0.4f;
            
            field_3391.field_3654 = -angle;
            // Adds to field_3398's existing value instead of replacing it, unlike the other parts
            // here.
            field_3398.field_3654 += angle;
            field_3401.field_3654 = -angle;
            field_27433.field_3654 = -angle;
        }

        // This block is not chained to the one above, so a header replaces the field_3398 and
        // field_3391 values set there.
        if (header > 0) {
            float progress = header / 10.0f;
            
            float angle = (float)Math.sin(progress * Math.PI) * 0.8f;
            
            field_3398.field_3654 = angle;
            field_3391.field_3654 = angle * 0.2f;
        }

        if (kick > 0) {
            float progress = kick / 10.0f;
            // Peaks at 1.5 when kick = 5, and kick takes priority over charging and tackle.
            float angle = (float)Math.sin(progress * Math.PI) * 1.5f;
            field_3392.field_3654 = -angle;
        } 
        else if (charging) {
            field_3392.field_3654 = 0.8f;
            field_3401.field_3654 = -0.5f;
        }
        else if (tackle > 0) {
            float progress = tackle / 8.0f;
            float angle = (float)Math.sin(progress * Math.PI) * 0.9f;
            
            field_3392.field_3654 = -angle;
            
            field_3392.field_3675 = 0.15f;
        }
    }
}
