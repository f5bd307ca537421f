// Stand-in for Minecraft's TrackedDataHandler.
package net.minecraft;

public record class_2941<T>(Class<T> type) {
}
