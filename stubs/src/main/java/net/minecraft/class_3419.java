// Stand-in for Minecraft's SoundCategory.
package net.minecraft;

public enum class_3419 {
    MASTER("master"),
    NEUTRAL("neutral"),
    field_15248("players");

    public final String name;

    class_3419(String name) {
        this.name = name;
    }
}
