// Stand-in for Minecraft's Window: a 427x240 scaled GUI.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
}
