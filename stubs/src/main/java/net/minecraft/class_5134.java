// Stand-in for Minecraft's EntityAttributes.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<String> field_23719 = class_6880.of("generic.movement_speed");
}
