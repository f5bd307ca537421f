// Stand-in for Minecraft's ItemEntity: a dropped stack that falls to the ground.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public void setStack(class_1799 stack) { this.stack = stack; }

    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}

    @Override
    public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_1031(0, -0.04, 0));
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_18805(0.98, 0.98, 0.98));
    }
}
