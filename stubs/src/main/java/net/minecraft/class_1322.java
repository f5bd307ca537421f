// Stand-in for Minecraft's EntityAttributeModifier.
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1323 operation) {
    public enum class_1323 {
        ADD_VALUE,
        field_6330,
        ADD_MULTIPLIED_TOTAL
    }
}
