// Stand-in for Minecraft's Formatting (chat colours).
package net.minecraft;

public enum class_124 {
    field_1074("BLACK", 0x000000),
    field_1078("BLUE", 0x5555FF),
    field_1060("GREEN", 0x55FF55),
    field_1075("AQUA", 0x55FFFF),
    field_1061("RED", 0xFF5555),
    field_1064("DARK_PURPLE", 0xAA00AA),
    field_1065("GOLD", 0xFFAA00),
    field_1054("YELLOW", 0xFFFF55),
    field_1068("WHITE", 0xFFFFFF);

    public final String colorName;
    public final int rgb;

    class_124(String colorName, int rgb) {
        this.colorName = colorName;
        this.rgb = rgb;
    }
}
