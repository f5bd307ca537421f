// Stand-in for Minecraft's Items: the vanilla items the mod and its tab use, plus stone.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8577 = register("leather_chestplate",
            new class_1738(class_1740.field_7897, class_1738.class_8051.CHESTPLATE, new class_1792.class_1793()));
    public static final class_1792 WRITTEN_BOOK = register("written_book", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 STONE = register("stone", new class_1747(class_2246.STONE, new class_1792.class_1793()));

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
