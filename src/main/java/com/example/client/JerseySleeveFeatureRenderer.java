/*
 * Draws a tinted box around each of two arm parts of a player model when the chest slot holds one
 * specific item that carries both a team name and a secondary colour. method_4199 checks those
 * data components and unpacks the colour, then picks a wide or slim width from the player's skin
 * model type. Once per arm it saves the matrix stack, applies that arm part's transform and a
 * sideways offset, and calls renderSleevePart. renderSleevePart scales pixel units to blocks and
 * hands the six faces of the box to drawBox.
 */
package com.example.client;

import com.example.ExampleMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_591;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class JerseySleeveFeatureRenderer extends class_3887<class_742, class_591<class_742>> {

    /**
     * One texture shared by every sleeve draw; the render layer built from it in method_4199 is
     * used for both arms.
     */
    private static final class_2960 WOOL_TEXTURE = class_2960.method_60656("textures/block/white_wool.png");

    public JerseySleeveFeatureRenderer(class_3883<class_742, class_591<class_742>> parent) {
        super(parent);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 entity, float limbAngle, float limbDistance, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Read from the chest equipment slot on every frame, so the sleeves appear or vanish as
        // soon as that stack changes.
        class_1799 chestItem = entity.method_6118(class_1304.field_6174);

        // Only an exact item match goes on; any other chest item, or an empty slot, skips all
        // drawing.
        if (chestItem.method_31574(class_1802.field_8577)) {
            String team = chestItem.method_57824(ExampleMod.TEAM_NAME);
            Integer secColorObj = chestItem.method_57824(ExampleMod.SECONDARY_COLOR);

            // All three conditions are required: a missing or empty team name, or no secondary
            // colour, draws nothing even on the right item.
            if (team != null && !team.isEmpty() && secColorObj != null) {
                // Unboxing happens only after the null check above, which is what keeps this line
                // from throwing.
                int secColor = secColorObj;

                // --- EXTRAEMOS EL COLOR SECUNDARIO REAL ---
                float r = ((secColor >> 16) & 0xFF) / 255.0f;
                // The colour is packed as 0xRRGGBB, so 0x3366FF gives r = 0x33/255 = 0.2, g =
                // 0x66/255 = 0.4 and b = 0xFF/255 = 1.0; any bits above the low 24 are ignored.
                float g = ((secColor >> 8) & 0xFF) / 255.0f;
                float b = (secColor & 0xFF) / 255.0f;

                // One buffer serves both sleeves, since both use the same texture and layer.
                class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(WOOL_TEXTURE));
                String modelType = entity.method_52814().comp_1629().name();
                // The model type name is compared ignoring case; any value other than slim takes
                // the wide sizes.
                boolean isSlim = modelType.equalsIgnoreCase("slim");

                // Push before the arm transform and pop after drawing, so neither the arm
                // transform nor the offset leaks into the second sleeve or into later layers.
                matrices.method_22903();
                this.method_17165().field_27433.method_22703(matrices);
                // The offset is one pixel (1/16 block) for wide models and half a pixel for slim
                // ones, positive here and negated for the other arm below.
                matrices.method_22904((isSlim ? 0.5 : 1.0) / 16.0, 0.0, 0.0); // el cubo del brazo no está centrado en su pivote
                renderSleevePart(matrices, consumer, light, class_4608.field_21444, r, g, b, isSlim);
                matrices.method_22909();

                matrices.method_22903();
                // Same steps for the other arm part, with the x offset negated to mirror the first
                // one.
                this.method_17165().field_3401.method_22703(matrices);
                matrices.method_22904((isSlim ? -0.5 : -1.0) / 16.0, 0.0, 0.0);
                renderSleevePart(matrices, consumer, light, class_4608.field_21444, r, g, b, isSlim);
                matrices.method_22909();
            }
        }
    }

    /**
     * Works in model pixels and converts to blocks by multiplying by 0.0625 (1/16). For the wide
     * case x spans -2.08..2.08 px = -0.13..0.13 blocks, y spans 1.2..3.2 px = 0.075..0.2 and z
     * spans -2.08..2.08 px = -0.13..0.13. Slim narrows x to ±1.58 px = ±0.09875.
     */
    private void renderSleevePart(class_4587 matrices, class_4588 consumer, int light, int overlay, float r, float g, float b, boolean isSlim) {
        float xMin = isSlim ? -1.58f : -2.08f;
        float xMax = isSlim ? 1.58f : 2.08f;
        // The y and z ranges are the same for both model types, so only the width changes for slim
        // skins.
        float yMin = 1.2f;
        float yMax = 3.2f;
        float zMin = -2.08f;
        float zMax = 2.08f;
        float scale = 0.0625f;

        drawBox(matrices, consumer, xMin * scale, xMax * scale, yMin * scale, yMax * scale, zMin * scale, zMax * scale, light, overlay, r, g, b);
    }

    /**
     * Emits 24 vertices, four per face for six faces. Each vertex carries its position, the solid
     * tint, a UV from 0 to 1 across the whole face, the overlay, the light and an axis-aligned
     * normal, with position and normal both transformed by the same stack entry.
     */
    private void drawBox(class_4587 matrices, class_4588 vertexConsumer, float x1, float x2, float y1, float y2, float z1, float z2, int light, int overlay, float r, float g, float b) {
        // Captured once; its pose places every vertex and its normal matrix turns every face
        // normal.
        class_4587.class_4665 entry = matrices.method_23760();

        // Los 4 parámetros float r, g, b, 1.0f tiñen por completo la textura blanca
        vertexConsumer.method_56824(entry, x1, y1, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);
        vertexConsumer.method_56824(entry, x2, y1, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);
        vertexConsumer.method_56824(entry, x2, y2, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);
        vertexConsumer.method_56824(entry, x1, y2, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, 1.0F);

        // Back face at z1 with normal -z; its corners run in the opposite x order to the front
        // face, so seen from outside they wind the same way.
        vertexConsumer.method_56824(entry, x2, y1, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, -1.0F);
        vertexConsumer.method_56824(entry, x1, y1, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, -1.0F);
        vertexConsumer.method_56824(entry, x1, y2, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, -1.0F);
        vertexConsumer.method_56824(entry, x2, y2, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 0.0F, -1.0F);

        // Side face at x1 with normal -x; the face at x2 with normal +x follows and walks z in the
        // reverse order.
        vertexConsumer.method_56824(entry, x1, y1, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, -1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x1, y1, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, -1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x1, y2, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, -1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x1, y2, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, -1.0F, 0.0F, 0.0F);

        vertexConsumer.method_56824(entry, x2, y1, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y1, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y2, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 1.0F, 0.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y2, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 1.0F, 0.0F, 0.0F);

        // Bottom face at y1 with normal -y; the top face at y2 with normal +y then closes the box.
        vertexConsumer.method_56824(entry, x1, y1, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y1, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y1, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x1, y1, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, -1.0F, 0.0F);

        vertexConsumer.method_56824(entry, x1, y2, z2).method_22915(r, g, b, 1.0F).method_22913(0.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y2, z2).method_22915(r, g, b, 1.0F).method_22913(1.0F, 0.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x2, y2, z1).method_22915(r, g, b, 1.0F).method_22913(1.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
        vertexConsumer.method_56824(entry, x1, y2, z1).method_22915(r, g, b, 1.0F).method_22913(0.0F, 1.0F).method_22922(overlay).method_60803(light).method_60831(entry, 0.0F, 1.0F, 0.0F);
    }
}
