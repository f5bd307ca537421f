// Stand-in for Minecraft's PlayerEntity: name, inventory, abilities, messages.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = uuid;
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public float getEyeHeight() {
        return method_5715() ? 1.27F : 1.62F;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.MAINHAND ? inventory.getMainHandStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.MAINHAND) inventory.setMainHandStack(stack);
        else super.method_5673(slot, stack);
    }

    public class_1661 method_31548() { return inventory; }
    public class_1656 method_31549() { return abilities; }
    public boolean method_7337() { return abilities.field_7477; }
    public String getName() { return name; }

    @Override
    public String method_5820() { return name; }

    @Override
    public class_3419 method_5634() { return class_3419.field_15248; }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = class_1299.ITEM.create(method_37908());
        item.setStack(stack.copy());
        item.method_5814(method_23317(), method_23318() + getEyeHeight() - 0.3, method_23321());
        // The item is thrown along the look vector at 0.3 with no random spread, and
        // retainOwnership is ignored; Minecraft adds spread and records the thrower when
        // retainOwnership is set.
        item.method_18799(method_5720().method_1021(0.3));
        method_37908().method_8649(item);
        stack.setCount(0);
        return item;
    }
}
