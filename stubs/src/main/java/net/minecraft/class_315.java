// Stand-in for Minecraft's GameOptions: the key bindings.
package net.minecraft;

public class class_315 {
    public final class_304 forwardKey = new class_304();
    public final class_304 sprintKey = new class_304();
    public final class_304 field_1832 = new class_304();
    public final class_304 jumpKey = new class_304();
    public final class_304 field_1904 = new class_304();
}
