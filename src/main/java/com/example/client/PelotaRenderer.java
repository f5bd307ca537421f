/*
 * Renders the ball entity with one model and a fixed texture. It lifts the ball off the ground and
 * turns it by roll and spin angles, which the entity keeps as previous and current pairs and which
 * are blended here by the partial tick. When isArqueroSosteniendo() is true all three angles stay
 * zero. Matrix changes are pushed and popped around the model draw, so the base renderer's own
 * work sees the untouched stack.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.PelotaEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_607;
import net.minecraft.class_7833;
import net.minecraft.class_897;

@Environment(EnvType.CLIENT)
public class PelotaRenderer extends class_897<PelotaEntity> {

    private final class_607 pelota;
    private static final class_2960 TEXTURA =
            ExampleMod.id("textures/entity/pelota.png");

    public PelotaRenderer(class_5617.class_5618 context) {
        super(context);
        // The model is built from a baked layer supplied by the context, once per renderer, and
        // reused for every ball.
        this.pelota = new class_607(context.method_32167(class_5602.field_27578));
        this.field_4673 = 0.0F;
    }

    @Override
    public void method_3936(PelotaEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();

        // Elevamos la pelota sobre el suelo
        matrices.method_22904(0.0, 0.25, 0.0);
        matrices.method_22905(1.0f, 1.0f, 1.0f);

        // Obtenemos las rotaciones interpoladas
        float rotX = 0.0f;
        float rotZ = 0.0f;
        float rotY = 0.0f;

        // Si el arquero sostiene la pelota, no se aplica rotación
        if (!entity.isArqueroSosteniendo()) {
            // Linear blend between the last tick and this tick: for example prev 10, current 30
            // and tickDelta 0.5 give 20 degrees.
            rotX = entity.prevVisualRollX + (entity.visualRollX - entity.prevVisualRollX) * tickDelta;
            rotZ = entity.prevVisualRollZ + (entity.visualRollZ - entity.prevVisualRollZ) * tickDelta;
            rotY = entity.prevVisualSpinYaw + (entity.visualSpinYaw - entity.prevVisualSpinYaw) * tickDelta;
        }

        // 1. Volteretas (rotación sobre el eje X)
        matrices.method_22907(class_7833.field_40714.rotationDegrees(rotX));

        // 2. Laterales (rotación sobre el eje Z)
        matrices.method_22907(class_7833.field_40718.rotationDegrees(rotZ));

        // 3. Spin sobre su eje central (rotación sobre el eje Y)
        matrices.method_22907(class_7833.field_40716.rotationDegrees(rotY));

        // Segundo elevado, aplicado tras las rotaciones
        matrices.method_22904(0.0, 0.25, 0.0);

        class_4588 buffer = vertexConsumers.getBuffer(
                class_1921.method_23578(this.method_3931(entity))
        );

        // Angles are reset to zero each frame, so all turning comes from the matrix rotations
        // above.
        pelota.method_2821(0.0f, 0.0f, 0.0f);

        // Drawn at packed light 0xF000F0 (block and sky light both 15) rather than the light
        // argument, so the ball is equally bright everywhere. Colour -1 is opaque white, which
        // leaves the texture untinted.
        pelota.method_2828(matrices, buffer, 0xF000F0, class_4608.field_21444, -1);

        matrices.method_22909();

        // Called after the pop, so the base renderer works in the entity's frame without the lift
        // or the rotations.
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    @Override
    public class_2960 method_3931(PelotaEntity entity) {
        return TEXTURA;
    }
}
