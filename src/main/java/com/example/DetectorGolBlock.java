/*
 * Defines a block that draws nothing and has no collision, while its outline shape stays empty
 * except for a creative player holding this block's own item, who gets a full cube.
 */
package com.example;

import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;

public class DetectorGolBlock extends class_2248 {

    public DetectorGolBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455; // Totalmente invisible
    }

    /**
     * Collision ignores the context, so nothing collides with the block even while a creative
     * player holding it can see its outline.
     */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1073(); // Vacío (Hitbox fantasma total)
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Only an entity-based context can carry a player; any other context falls through to the
        // empty shape.
        if (context instanceof class_3727 entCtx) {
            if (entCtx.method_32480() instanceof class_1657 player) {
                // En creativo y con este bloque en la mano se muestra el contorno completo
                if (player.method_7337() && player.method_6047().method_31574(method_8389())) {
                    return class_259.method_1077();
                }
            }
        }
        return class_259.method_1073(); // Vacío (Intangible)
    }
}
