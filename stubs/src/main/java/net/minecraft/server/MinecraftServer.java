// Stand-in for Minecraft's integrated server: one overworld, its players, scoreboard, commands and saved data.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2995;
import net.minecraft.class_310;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.client.main.Console;

public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final class_26 persistentStateManager;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2995 scoreboard;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Set<UUID> operators = new HashSet<>();
    private final Map<UUID, String> lastBossBars = new HashMap<>();

    public MinecraftServer(Path gameDir) {
        this.worldDir = gameDir.resolve("world");
        this.persistentStateManager = new class_26(worldDir.resolve("data"));
        // Only an overworld is created here, while the real server also loads the Nether and the
        // End.
        this.overworld = new class_3218(this, persistentStateManager);
        this.scoreboard = ((class_2995.State) persistentStateManager.method_17924(class_2995.type(), "scoreboard")).scoreboard();
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, class_7225.class_7874.INSTANCE, class_2170.RegistrationEnvironment.INTEGRATED);
        }
    }

    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public class_2995 method_3845() { return scoreboard; }

    @Override
    public void execute(Runnable task) {
        // Runs the task at once on the calling thread, whereas the real server queues tasks
        // submitted from other threads for its own thread.
        task.run();
    }

    public int getPermissionLevel(class_3222 player) {
        // Only levels 4 or 0 come back here, while the real server takes an operator's level from
        // its ops list.
        return operators.contains(player.method_5667()) ? 4 : 0;
    }

    /** Un jugador se conecta en 0.5 64 0.5 con lo que llevaba al salir; el primero es operador. */
    public class_3222 join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, name, uuid);
        if (playerManager.method_14571().isEmpty()) operators.add(uuid);
        player.method_5814(0.5, 64.0, 0.5);
        loadPlayer(player);
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        broadcast(name + " joined the game");
        return player;
    }

    public void leave(class_3222 player) {
        for (ServerPlayConnectionEvents.Disconnect listener : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(player.networkHandler, this);
        }
        savePlayer(player);
        playerManager.method_14571().remove(player);
        player.method_31472();
        lastBossBars.remove(player.method_5667());
        broadcast(player.getName() + " left the game");
    }

    private void broadcast(String message) {
        for (class_3222 p : playerManager.method_14571()) p.method_7353(class_2561.method_43470(message), false);
    }

    public void runCommand(class_3222 player, String command) {
        try {
            dispatcher.execute(command, new class_2168(player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    /** Un tick: las entidades (jugadores incluidos), luego END_SERVER_TICK y lo que cambió en las barras de jefe. */
    public void tick() {
        overworld.tickEntities();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) listener.onEndTick(this);
        for (class_3222 player : playerManager.method_14571()) {
            player.field_5982 = player.method_36454();
            player.field_6004 = player.method_36455();
            StringBuilder seen = new StringBuilder();
            for (class_3213 bar : class_3213.ALL) {
                String s = bar.seenBy(player);
                if (s != null) seen.append(seen.length() > 0 ? " | " : "").append(s);
            }
            String now = seen.length() == 0 ? "(none)" : seen.toString();
            if (!now.equals(lastBossBars.getOrDefault(player.method_5667(), "(none)"))) {
                Console.print("[" + player.getName() + " bossbar] " + now);
            }
            lastBossBars.put(player.method_5667(), now);
        }
    }

    /** Un payload hacia el cliente de un jugador: se imprime, y llega a los receptores si es el jugador local. */
    public void sendToClient(class_3222 player, class_8710 payload) {
        Console.print("[" + player.getName() + " payload] " + payload.method_56479().id() + " " + payload);
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(payload);
        }
    }

    public void save() {
        for (class_3222 player : playerManager.method_14571()) savePlayer(player);
        persistentStateManager.save();
    }

    private Path playerFile(class_3222 player) {
        return worldDir.resolve("playerdata").resolve(player.method_5667() + ".dat");
    }

    private void savePlayer(class_3222 player) {
        // Only the main inventory and the equipment slots are kept, while the real server saves
        // the whole player record, position and health included.
        class_2487 tag = new class_2487();
        class_2499 inventory = new class_2499();
        for (class_1799 stack : player.method_31548().field_7547) inventory.add(stack.method_7960() ? new class_2487() : stack.toNbt());
        tag.method_10566("Inventory", inventory);
        class_2487 armor = new class_2487();
        for (class_1304 slot : new class_1304[] {class_1304.field_6169, class_1304.field_6174, class_1304.LEGS, class_1304.field_6166, class_1304.OFFHAND}) {
            class_1799 stack = player.method_6118(slot);
            if (!stack.method_7960()) armor.method_10566(slot.name(), stack.toNbt());
        }
        tag.method_10566("Equipment", armor);
        try {
            Files.createDirectories(playerFile(player).getParent());
            // Written as JSON text, unlike the real game, which stores playerdata .dat files as
            // compressed binary NBT.
            Files.writeString(playerFile(player), tag.toJson(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void loadPlayer(class_3222 player) {
        if (!Files.exists(playerFile(player))) return;
        try {
            class_2487 tag = class_2487.fromJson(Files.readString(playerFile(player), StandardCharsets.UTF_8));
            class_2499 inventory = tag.getList("Inventory");
            for (int i = 0; i < inventory.size(); i++) {
                final int slot = i;
                class_1799.method_57360(class_7225.class_7874.INSTANCE, (class_2487) inventory.get(i))
                        .ifPresent(stack -> player.method_31548().field_7547.set(slot, stack));
            }
            class_2487 equipment = tag.method_10562("Equipment");
            for (String slot : equipment.method_10541()) {
                class_1799.method_57360(class_7225.class_7874.INSTANCE, equipment.method_10562(slot))
                        .ifPresent(stack -> player.method_5673(class_1304.valueOf(slot), stack));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
