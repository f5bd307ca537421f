// Stand-in for Minecraft's SkullEntityModel: the head cube of a skull.
package net.minecraft;

public class class_607 extends class_5598 {
    private final class_630 root;
    private final class_630 head;

    public class_607(class_630 root) {
        this.root = root;
        this.head = root.getChild("head");
    }

    @Override
    public void method_2821(float animationProgress, float yaw, float pitch) {
        head.field_3675 = (float) Math.toRadians(yaw);
        head.field_3654 = (float) Math.toRadians(pitch);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.render(matrices, vertices, light, overlay, color);
    }
}
