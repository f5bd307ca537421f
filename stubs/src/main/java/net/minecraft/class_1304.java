// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft;

public enum class_1304 {
    MAINHAND,
    OFFHAND,
    field_6166,
    LEGS,
    field_6174,
    field_6169
}
