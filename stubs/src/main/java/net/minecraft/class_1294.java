// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<String> field_5909 = class_6880.of("slowness");
    public static final class_6880<String> field_5922 = class_6880.of("saturation");
}
