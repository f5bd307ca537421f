// Stand-in for Minecraft's Element (something on a screen that takes input).
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean charTyped(char chr, int modifiers) {
        return false;
    }

    default void setFocused(boolean focused) {
    }
}
