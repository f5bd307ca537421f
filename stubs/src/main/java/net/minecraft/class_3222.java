// Stand-in for Minecraft's ServerPlayerEntity: moves from its inputs and prints what its player sees.
package net.minecraft;

import java.util.UUID;

import net.minecraft.client.main.Console;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 networkHandler = new class_3244(this);
    public boolean forwardKey, sprintKey, sneakKey, jumpKey;
    private String lastActionBar = "";

    public class_3222(MinecraftServer server, class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public boolean method_5687(int level) {
        return field_13995.getPermissionLevel(this) >= level;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        String text = class_2561.plain(message.getString());
        if (!overlay) {
            Console.print("[" + getName() + " chat] " + text);
        } else if (!text.equals(lastActionBar)) {
            lastActionBar = text;
            Console.print("[" + getName() + " actionbar] " + text);
        }
    }

    /** Camina según sus teclas: adelante en la dirección de su yaw, sprint x1.3, salto y gravedad. */
    @Override
    public void method_5773() {
        // El giro que llega por la consola cuenta desde el final del tick anterior, como un paquete de movimiento
        float prevYaw = field_5982, prevPitch = field_6004;
        super.method_5773();
        field_5982 = prevYaw;
        field_6004 = prevPitch;
        setSneaking(sneakKey);
        setSprinting(forwardKey && sprintKey && (method_5624() || !sneakKey));
        // The server moves the player itself; Minecraft takes position from client movement
        // packets.
        class_243 v = method_18798();
        double vx = v.field_1352, vy = v.field_1351, vz = v.field_1350;
        double friction = method_24828() ? 0.546 : 0.91;
        vx *= friction;
        vz *= friction;
        if (forwardKey) {
            double accel = method_24828() ? getMovementSpeed() * 0.98 : 0.02;
            if (method_5624()) accel *= 1.3;
            if (method_5715()) accel *= 0.3;
            double yaw = Math.toRadians(method_36454());
            vx += -Math.sin(yaw) * accel;
            vz += Math.cos(yaw) * accel;
        }
        vy = jumpKey && method_24828() ? 0.42 : (vy - 0.08) * 0.98;
        method_18800(vx, vy, vz);
        method_5784(class_1313.field_6308, method_18798());
    }
}
