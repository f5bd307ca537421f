// Stand-in for Minecraft's ServerWorld: the overworld of the integrated server.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.main.Console;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_26 persistentStateManager) {
        super(new HashMap<>());
        this.server = server;
        this.persistentStateManager = persistentStateManager;
    }

    @Override public boolean method_8608() { return false; }
    @Override public MinecraftServer method_8503() { return server; }
    @Override public class_269 getScoreboard() { return server.method_3845(); }
    public class_26 method_17983() { return persistentStateManager; }

    @Override
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() {
        return (List<class_3222>) super.method_18456();
    }

    /** Cada jugador a menos de 16 bloques (o 16 por el volumen) oye el sonido, salvo el excluido. */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        // Prints one line per hearer; Minecraft sends each a sound packet instead.
        for (class_3222 p : method_18456()) {
            if (p != except && p.method_19538().method_1025(new class_243(x, y, z)) < range * range) {
                Console.print(String.format(Locale.ROOT, "[%s sound] %s %s vol %.1f pitch %.2f", p.getName(), sound.id(), category.name, volume, pitch));
            }
        }
    }
}
