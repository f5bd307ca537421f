// Stand-in for Minecraft's VoxelShape: empty or the full cube, the two shapes the mod uses.
package net.minecraft;

public final class class_265 {
    private final boolean empty;

    class_265(boolean empty) {
        this.empty = empty;
    }

    public boolean method_1110() {
        return empty;
    }
}
