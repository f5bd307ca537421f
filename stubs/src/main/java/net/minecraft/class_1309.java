// Stand-in for Minecraft's LivingEntity: equipment, effects, attributes, damage and hand swing.
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    public int field_6235;
    public boolean field_6252;
    public int field_6279;
    private float health = 20.0F;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<String>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<String>, class_1324> attributes = new LinkedHashMap<>();

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        attributes.put(class_5134.field_23719, new class_1324(0.1));
    }

    public class_1324 method_5996(class_6880<String> attribute) { return attributes.get(attribute); }
    public Map<class_6880<String>, class_1293> getStatusEffects() { return effects; }

    public boolean method_6092(class_1293 effect) {
        // A new effect replaces any existing one of the same type here, while Minecraft upgrades
        // the existing instance.
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.MAINHAND : class_1304.OFFHAND, stack);
    }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public void method_23667(class_1268 hand, boolean fromServerPlayer) {
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
        }
    }

    /** Daño de un golpe: en el servidor, cada oyente de ALLOW_DAMAGE puede impedirlo. */
    public boolean damage(class_1282 source, float amount) {
        if (!method_37908().method_8608()) {
            for (ServerLivingEntityEvents.AllowDamage listener : ServerLivingEntityEvents.ALLOW_DAMAGE.listeners()) {
                if (!listener.allowDamage(this, source, amount)) return false;
            }
        }
        // Every hit lands in full here, with no invulnerability window, armor or death handling.
        health = Math.max(0.0F, health - amount);
        field_6235 = 10;
        return true;
    }

    /** La velocidad de movimiento: el atributo con sus modificadores y la lentitud. */
    public double getMovementSpeed() {
        double speed = method_5996(class_5134.field_23719).getValue();
        class_1293 slowness = effects.get(class_1294.field_5909);
        // Slowness with amplifier 1 turns base 0.1 into 0.1 × (1 − 0.15 × 2) = 0.07; Minecraft
        // applies slowness as an attribute modifier instead, so there it shows among method_5996's
        // modifiers.
        if (slowness != null) speed *= Math.max(0.0, 1.0 - 0.15 * (slowness.getAmplifier() + 1));
        return speed;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (field_6252) {
            field_6279++;
            if (field_6279 >= 6) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().update()) it.remove();
        }
    }
}
