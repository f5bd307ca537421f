// Stand-in for a player's hands on the game: the console of ../shared/HOST.md, one line one action.
package net.minecraft.client.main;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Console {
    private final MinecraftServer server;
    private final class_310 client;
    private class_3222 acting;

    public Console(MinecraftServer server, class_310 client) {
        this.server = server;
        this.client = client;
    }

    public static void print(String line) {
        Knot.out.println(line);
        Knot.out.flush();
    }

    public void run() {
        try {
            String line;
            while ((line = Knot.in.readLine()) != null) {
                int comment = line.indexOf('#');
                if (comment >= 0) line = line.substring(0, comment);
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("stop")) break;
                try {
                    execute(line.split("\\s+"), line);
                    // Lo que cambió el jugador (mirar, moverse, equiparse) lo ve enseguida su cliente
                    client.receiveState();
                } catch (RuntimeException e) {
                    print("error: " + line + ": " + e);
                }
            }
        } catch (IOException e) {
            print("error: " + e);
        }
    }

    private void execute(String[] w, String line) {
        String rest = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "join" -> {
                acting = server.join(w[1]);
                if (client.field_1724 == null) client.joinWorld(acting);
            }
            case "as" -> {
                acting = server.method_3760().getPlayer(w[1]);
                if (acting == null) throw new IllegalArgumentException("no player " + w[1]);
            }
            case "leave" -> {
                server.leave(player());
                if (client.field_1724 != null && client.field_1724.method_5667().equals(acting.method_5667())) {
                    client.field_1755 = null;
                    client.field_1724 = null;
                    client.field_1687 = null;
                }
                acting = server.method_3760().method_14571().isEmpty() ? null : server.method_3760().method_14571().get(0);
            }
            case "tp" -> {
                player().method_5814(d(w[1]), d(w[2]), d(w[3]));
                player().method_18800(0, 0, 0);
                if (w.length > 5) look(f(w[4]), f(w[5]));
            }
            case "look" -> look(f(w[1]), f(w[2]));
            // Only the creative ability flag is set; a game mode change in the game also switches
            // the game mode itself and updates flying and other abilities.
            case "gamemode" -> player().method_31549().field_7477 = w[1].equals("creative");
            case "give" -> {
                class_1799 stack = new class_1799(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                if (!player().method_31548().method_7394(stack)) print("error: inventory full");
            }
            case "slot" -> player().method_31548().selectedSlot = Integer.parseInt(w[1]);
            case "equip" -> player().method_5673(slot(w[1]), w[2].equals("empty") ? class_1799.field_8037 : new class_1799(item(w[2])));
            case "key" -> key(w[1], w[2].equals("down"));
            case "attack" -> {
                player().method_23667(class_1268.field_5808, false);
                if (isLocal(player())) client.field_1724.method_23667(class_1268.field_5808, false);
                if (w.length > 1) {
                    class_3222 target = server.method_3760().getPlayer(w[1]);
                    if (target == null) throw new IllegalArgumentException("no player " + w[1]);
                    // Every hit deals a fixed 1.0 whatever is held and at any distance; an attack
                    // in the game scales with the attacker's attack damage and needs the target in
                    // reach.
                    target.damage(new class_1282(player()), 1.0F);
                }
            }
            case "use" -> use(w);
            case "interact" -> interact();
            case "cmd" -> server.runCommand(player(), rest);
            case "send" -> send(w);
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    client.receiveState();
                    client.tick();
                }
            }
            case "click" -> screen().method_25402(d(w[1]), d(w[2]), 0);
            case "type" -> {
                for (char c : rest.toCharArray()) screen().charTyped(c, 0);
            }
            case "close" -> screen().method_25419();
            case "tab" -> tab();
            case "status" -> status();
            case "setblock" -> {
                class_2248 block = class_7923.field_41175.get(class_2960.parse(w[4]));
                if (block == null) throw new IllegalArgumentException("no block " + w[4]);
                server.method_30002().setBlockState(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), block.method_9564());
            }
            case "frame" -> new Frame(client).draw(w.length > 1 ? w[1] : null);
            default -> throw new IllegalArgumentException("unknown verb " + w[0]);
        }
    }

    private class_3222 player() {
        if (acting == null) throw new IllegalStateException("no player: join first");
        return acting;
    }

    private boolean isLocal(class_1657 player) {
        return client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667());
    }

    private net.minecraft.class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen open");
        return client.field_1755;
    }

    private void look(float yaw, float pitch) {
        player().method_36456(yaw);
        player().method_36457(pitch);
    }

    private static double d(String s) { return Double.parseDouble(s); }
    private static float f(String s) { return Float.parseFloat(s); }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.get(class_2960.parse(id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    private static class_1304 slot(String name) {
        return switch (name) {
            case "head" -> class_1304.field_6169;
            case "chest" -> class_1304.field_6174;
            case "feet" -> class_1304.field_6166;
            default -> throw new IllegalArgumentException("no slot " + name);
        };
    }

    private void key(String key, boolean down) {
        class_3222 p = player();
        switch (key) {
            case "forward" -> p.forwardKey = down;
            case "sprint" -> p.sprintKey = down;
            case "sneak" -> {
                p.sneakKey = down;
                p.setSneaking(down);
            }
            case "jump" -> p.jumpKey = down;
            case "use" -> { }
            default -> throw new IllegalArgumentException("no key " + key);
        }
        if (isLocal(p)) {
            switch (key) {
                case "forward" -> client.field_1690.forwardKey.setPressed(down);
                case "sprint" -> client.field_1690.sprintKey.setPressed(down);
                case "sneak" -> client.field_1690.field_1832.setPressed(down);
                case "jump" -> client.field_1690.jumpKey.setPressed(down);
                default -> client.field_1690.field_1904.setPressed(down);
            }
        }
    }

    /** Clic derecho con lo que tiene en la mano: sobre la cara de arriba del bloque, o al aire. */
    private void use(String[] w) {
        class_3222 p = player();
        class_1799 stack = p.method_5998(class_1268.field_5808);
        if (stack.method_7960()) return;
        if (w.length > 3) {
            class_2338 pos = new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            // The clicked block's own use reaction is skipped and the item is asked directly; in
            // the game the block answers first unless the player sneaks.
            if (stack.getItem().method_7884(new class_1838(p.method_37908(), p, class_1268.field_5808, pos)) != class_1269.PASS) return;
        }
        stack.getItem().method_7836(p.method_37908(), p, class_1268.field_5808);
    }

    private void interact() {
        class_3222 p = player();
        class_1297 nearest = null;
        // This picks the closest hittable entity by squared distance, inside the player's box
        // grown by 4.5 on every side, leaving out players and item entities; the game instead uses
        // the entity under the crosshair.
        for (class_1297 e : p.method_37908().method_8333(p, p.method_5829().method_1014(4.5), e -> !(e instanceof class_1657) && !(e instanceof class_1542))) {
            if (e.method_5863() && (nearest == null || e.method_5858(p) < nearest.method_5858(p))) nearest = e;
        }
        if (nearest == null) throw new IllegalStateException("no ball within reach");
        nearest.method_5688(p, class_1268.field_5808);
    }

    /** Lo que enviaría el cliente de este jugador: las palabras se escriben con el codec del payload. */
    private void send(String[] w) {
        PayloadTypeRegistry<ByteBuf> registry = PayloadTypeRegistry.playC2S();
        class_2960 id = null;
        for (class_2960 candidate : registry.codecs().keySet()) {
            if (candidate.getPath().equals(w[1]) || candidate.toString().equals(w[1])) id = candidate;
        }
        if (id == null) throw new IllegalArgumentException("no payload " + w[1]);
        class_9139<ByteBuf, class_8710> codec = registry.codec(id);
        ByteBuf buf = Unpooled.buffer();
        codec.writeArgs(buf, Arrays.asList(w).subList(2, w.length).iterator());
        // The words are encoded, decoded and handed to the server-side receiver directly, with no
        // client connection in between.
        ServerPlayNetworking.receive(player(), codec.decode(buf));
    }

    private void tab() {
        for (class_1761 group : class_7923.field_44687.values()) {
            List<class_1799> stacks = group.getDisplayStacks(class_7225.class_7874.INSTANCE);
            print("[tab] " + group.getDisplayName().getString() + " (icon " + group.getIcon().getName() + ", " + stacks.size() + " entries)");
            for (class_1799 stack : stacks) {
                class_9334.WrittenBook book = stack.method_57824(class_9334.WRITTEN_BOOK_CONTENT);
                if (book == null) {
                    print("[tab]   " + stack.getItem() + " \"" + stack.getName() + "\"");
                    continue;
                }
                print("[tab]   " + stack.getItem() + " \"" + book.title() + "\" by " + book.author() + ", " + book.pages().size() + " pages");
                for (int i = 0; i < book.pages().size(); i++) {
                    print("[tab]     page " + (i + 1) + ": " + class_2561.plain(book.pages().get(i)).replace("\n", " / "));
                }
            }
        }
    }

    private void status() {
        class_3222 p = player();
        String name = "[" + p.getName() + " status] ";
        print(name + String.format(Locale.ROOT, "pos %.2f %.2f %.2f yaw %.1f pitch %.1f velocity %s onGround %s sprinting %s sneaking %s",
                p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), p.method_18798(), p.method_24828(), p.method_5624(), p.method_5715()));
        item(name + "hand ", p.method_6047());
        item(name + "head ", p.method_6118(class_1304.field_6169));
        item(name + "chest ", p.method_6118(class_1304.field_6174));
        item(name + "feet ", p.method_6118(class_1304.field_6166));
        for (int i = 0; i < p.method_31548().method_5439(); i++) {
            if (!p.method_31548().method_5438(i).method_7960() && i != p.method_31548().selectedSlot) item(name + "slot " + i + " ", p.method_31548().method_5438(i));
        }
        List<String> effects = new ArrayList<>();
        for (class_1293 effect : p.getStatusEffects().values()) effects.add(effect.toString());
        print(name + "effects " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        class_1324 speed = p.method_5996(class_5134.field_23719);
        List<String> modifiers = new ArrayList<>();
        for (class_1322 m : speed.getModifiers()) modifiers.add(String.format(Locale.ROOT, "%s %+.3f %s", m.id(), m.comp_2449(), m.operation()));
        print(name + String.format(Locale.ROOT, "movement speed %.4f modifiers %s", p.getMovementSpeed(), modifiers));
        class_268 team = server.method_3845().method_1164(p.method_5820());
        print(name + "team " + (team == null ? "none" : team.toString()));
    }

    private void item(String prefix, class_1799 stack) {
        String tint = "";
        ColorProviderRegistry.ItemColorProvider provider = stack.method_7960() ? null : ColorProviderRegistry.ITEM.get(stack.getItem());
        if (provider != null) tint = String.format(" tint #%06X", provider.getColor(stack, 0) & 0xFFFFFF);
        print(prefix + stack.describe() + tint);
        if (stack.method_7960()) return;
        List<class_2561> tooltip = stack.getTooltip(player());
        for (class_2561 line : tooltip.subList(1, tooltip.size())) print(prefix + "  tooltip: " + class_2561.plain(line.getString()));
    }
}
