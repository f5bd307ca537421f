// Stand-in for Minecraft's ClientWorld: copies of the server's entities, its blocks, and the particles spawned.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final MinecraftServer server;
    public final Map<String, Integer> particles = new LinkedHashMap<>();

    public class_638(MinecraftServer server) {
        super(server.method_30002().blocks);
        this.server = server;
    }

    @Override public boolean method_8608() { return true; }
    @Override public MinecraftServer method_8503() { return null; }
    @Override public class_269 getScoreboard() { return server.method_3845(); }

    public Iterable<class_1297> method_18112() {
        return getEntityList();
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Las partículas cerca del jugador local se suman por tipo para el próximo `frame`. */
    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && player.method_19538().method_1025(new class_243(x, y, z)) < 32 * 32) {
            particles.merge(particle.toString(), 1, Integer::sum);
        }
    }
}
