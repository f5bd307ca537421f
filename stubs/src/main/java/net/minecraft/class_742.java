// Stand-in for Minecraft's AbstractClientPlayerEntity: a player's copy in the client world.
package net.minecraft;

import java.util.UUID;

public class class_742 extends class_1657 {
    public class_742(class_638 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public class_8685 method_52814() {
        return new class_8685(class_2960.method_60656("textures/entity/player/wide/steve.png"), class_8685.Model.WIDE);
    }
}
