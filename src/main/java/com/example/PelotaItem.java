/*
 * Spawns a PelotaEntity at the point where a block was clicked, only when method_8608() is false,
 * then takes the used item out of the player's hand.
 */
package com.example;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class PelotaItem extends class_1792 {
    public PelotaItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();

        // Spawning and stack changes run only on the side where method_8608() is false.
        if (!level.method_8608()) {
            PelotaEntity pelota = new PelotaEntity(ExampleMod.TIPO_PELOTA, level);
            double spawnY = context.method_17698().field_1351;
            // A missing player counts as not sneaking; e.g. a hit at y 64.0 spawns the ball at
            // 65.0, or at 64.0 when sneaking.
            if (player == null || !player.method_5715()) {
                spawnY += 1.0; // Sin agacharse, la pelota aparece un bloque más arriba
            }
            pelota.method_5814(context.method_17698().field_1352, spawnY, context.method_17698().field_1350);
            pelota.method_18799(class_243.field_1353);
            level.method_8649(pelota);
            
            if (player != null) {
                // With the field_7477 ability flag set, the whole hand becomes
                // class_1799.field_8037; otherwise one item is taken from the stack.
                if (player.method_31549().field_7477) {
                    player.method_6122(context.method_20287(), class_1799.field_8037);
                } else {
                    context.method_8041().method_7934(1);
                }
            }
        }
        return class_1269.method_29236(context.method_8045().method_8608());
    }
}
