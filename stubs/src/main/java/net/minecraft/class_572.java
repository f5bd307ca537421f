// Stand-in for Minecraft's BipedEntityModel: head, body, arms and legs, posed by setAngles.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public class_630 field_3398;
    public class_630 field_3391;
    public class_630 field_3401;
    public class_630 field_27433;
    public class_630 field_3392;
    public class_630 field_3397;
    protected final class_630 root;

    public class_572(class_630 root) {
        this.root = root;
        this.field_3398 = root.getChild("head");
        this.field_3391 = root.getChild("body");
        this.field_3401 = root.getChild("right_arm");
        this.field_27433 = root.getChild("left_arm");
        this.field_3392 = root.getChild("right_leg");
        this.field_3397 = root.getChild("left_leg");
    }

    public class_630 getRoot() {
        return root;
    }

    /** La pose base: cabeza hacia donde mira, brazos y piernas al paso de la caminata. */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // The entity and animationProgress are ignored, so there is no sneaking, arm pose, attack
        // swing or idle arm sway, all of which the game's model adds.
        for (class_630 part : root.getChildren().values()) {
            part.field_3654 = 0.0F;
            part.field_3675 = 0.0F;
            part.roll = 0.0F;
        }
        field_3398.field_3675 = (float) Math.toRadians(headYaw);
        field_3398.field_3654 = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbAngle * 0.6662F);
        field_3401.field_3654 = -swing * limbDistance;
        field_27433.field_3654 = swing * limbDistance;
        field_3392.field_3654 = swing * 1.4F * limbDistance;
        field_3397.field_3654 = -swing * 1.4F * limbDistance;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }
}
