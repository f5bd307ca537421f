// Stand-in for Minecraft's EntityModelLayers.
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27578 = new class_5601(class_2960.method_60656("player_head"), "main");
    public static final class_5601 PLAYER = new class_5601(class_2960.method_60656("player"), "main");
}
