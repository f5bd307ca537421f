// Stand-in for Minecraft's ItemUsageContext: an item used on the top face of a block.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_2338 pos;
    private final class_243 hitPos;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_2338 pos) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        // Always aims at the centre of the block's top face, where Minecraft uses the real hit
        // point and face.
        this.hitPos = new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
    }

    public class_1937 method_8045() { return world; }
    public class_1657 method_8036() { return player; }
    public class_1268 method_20287() { return hand; }
    public class_1799 method_8041() { return player.method_5998(hand); }
    public class_243 method_17698() { return hitPos; }
    public class_2338 getBlockPos() { return pos; }
}
