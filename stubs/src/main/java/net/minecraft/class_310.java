// Stand-in for Minecraft's MinecraftClient: the local player's client, its world copy, screen and HUD.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.main.Console;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public final MinecraftServer server;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window = new class_1041();
    private final class_5599 modelLoader = new class_5599();
    private class_3222 joining;

    public class_310(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() { return soundManager; }
    public class_1041 method_22683() { return window; }
    public class_5599 method_31974() { return modelLoader; }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, where Minecraft queues it for the client
        // thread when called from another thread.
        task.run();
    }

    public void method_1507(class_437 screen) {
        // The old screen gets no removed call and null stays null, unlike Minecraft, which may
        // open a title or death screen instead.
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
            Console.print("[" + field_1724.getName() + " screen] " + screen.getTitle().getString());
        } else if (field_1724 != null) {
            Console.print("[" + field_1724.getName() + " screen] closed");
        }
    }

    /** El bucle del juego: la consola, hasta `stop` o el fin de la entrada; luego guarda. */
    public void method_1514() {
        new Console(server, this).run();
        server.save();
    }

    /** El jugador local entra: su cliente abre el mundo del cliente. */
    public void joinWorld(class_3222 player) {
        this.field_1687 = new class_638(server);
        this.joining = player;
        receiveState();
        this.field_1724 = (class_746) field_1687.method_8469(player.method_5628());
    }

    /** Recibe el estado del servidor: cada entidad copiada con el mismo id y uuid. */
    public void receiveState() {
        if (field_1687 == null) return;
        class_3218 world = server.method_30002();
        field_1687.setTime(world.method_8510());
        Map<Integer, class_1297> copies = new HashMap<>();
        for (class_1297 e : field_1687.getEntityList()) copies.put(e.method_5628(), e);
        for (class_1297 e : field_1687.getEntityList()) {
            class_1297 original = world.method_8469(e.method_5628());
            if (original == null) e.method_31472();
        }
        for (class_1297 original : world.getEntityList()) {
            class_1297 copy = copies.get(original.method_5628());
            if (copy == null) {
                copy = createCopy(original);
                field_1687.method_8649(copy);
            }
            copy.getDataTracker().copyFrom(original.getDataTracker());
            copy.method_18799(original.method_18798());
            if (original instanceof class_1657) {
                copy.method_5814(original.method_23317(), original.method_23318(), original.method_23321());
                copy.method_36456(original.method_36454());
                copy.method_36457(original.method_36455());
                copy.setOnGround(original.method_24828());
                copy.setSneaking(original.method_5715());
                copy.setSprinting(original.method_5624());
            } else {
                copy.method_5759(original.method_23317(), original.method_23318(), original.method_23321(), original.method_36454(), original.method_36455(), 3);
            }
            if (original instanceof class_1309 living && copy instanceof class_1309 livingCopy) {
                livingCopy.field_6235 = living.field_6235;
                for (class_1304 slot : class_1304.values()) livingCopy.method_5673(slot, living.method_6118(slot).copy());
            }
            if (original instanceof class_1657 player && copy instanceof class_1657 playerCopy) {
                playerCopy.method_31549().field_7477 = player.method_31549().field_7477;
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    playerCopy.method_31548().field_7547.set(i, player.method_31548().method_5438(i).copy());
                }
                playerCopy.method_31548().selectedSlot = player.method_31548().selectedSlot;
            }
        }
    }

    private class_1297 createCopy(class_1297 original) {
        class_1297 copy;
        if (original instanceof class_3222 player) {
            boolean local = player == joining;
            copy = local ? new class_746(field_1687, player.getName(), player.method_5667()) : new class_742(field_1687, player.getName(), player.method_5667());
        } else {
            copy = original.getType().create(field_1687);
            copy.method_5814(original.method_23317(), original.method_23318(), original.method_23321());
        }
        copy.setId(original.method_5628());
        copy.setUuid(original.method_5667());
        return copy;
    }

    /** El tick del cliente: sus copias de las entidades y luego END_CLIENT_TICK. */
    public void tick() {
        if (field_1687 == null) return;
        // No START_CLIENT_TICK fires here, unlike Fabric on Minecraft, where start listeners run
        // before each client tick.
        field_1687.tickEntities();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }
}
