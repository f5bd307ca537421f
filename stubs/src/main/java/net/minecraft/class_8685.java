// Stand-in for Minecraft's SkinTextures: the arm model of a player's skin.
package net.minecraft;

/**
 * Minecraft's SkinTextures also holds cape and elytra textures.
 */
public record class_8685(class_2960 texture, Model comp_1629) {
    public enum Model {
        SLIM,
        WIDE
    }
}
