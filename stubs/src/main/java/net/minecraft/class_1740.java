// Stand-in for Minecraft's ArmorMaterials.
package net.minecraft;

public final class class_1740 {
    public static final class_6880<class_1741> field_7897 = class_6880.of(new class_1741("leather"));
    public static final class_6880<class_1741> field_7890 = class_6880.of(new class_1741("turtle"));
}
