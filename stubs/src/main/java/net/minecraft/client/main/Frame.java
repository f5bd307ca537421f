// Stand-in for the game's renderer: records what one frame draws (entities, hand items, HUD, screen) and paints the 2D part.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_9779;

import org.joml.Vector3f;

public class Frame {
    private static final Map<class_1299<?>, class_897<?>> RENDERERS = new HashMap<>();

    private final class_310 client;

    public Frame(class_310 client) {
        this.client = client;
    }

    public void draw(String file) {
        if (client.field_1687 == null) throw new IllegalStateException("no client world");
        for (class_1297 entity : client.field_1687.method_18112()) {
            class_897<class_1297> renderer = renderer(entity);
            if (renderer == null) continue;
            Recorder recorder = new Recorder();
            // Each entity gets a fresh matrix stack, so it is not moved relative to a camera as in
            // the game. It also gets a fixed full-bright light 0xF000F0 rather than the world's
            // light, and a tick delta of 1.
            renderer.method_3936(entity, entity.method_36454(), 1.0F, new class_4587(), recorder, 0xF000F0);
            Console.print(String.format(Locale.ROOT, "[frame] entity %s#%d at %s", entity.getType(), entity.method_5628(), entity.method_19538()) + recorder);
            if ((Object) renderer instanceof class_1007 playerRenderer) {
                StringBuilder parts = new StringBuilder("[frame]   pose");
                for (Map.Entry<String, class_630> part : playerRenderer.getModel().getRoot().getChildren().entrySet()) {
                    Vector3f a = part.getValue().angles();
                    parts.append(String.format(Locale.ROOT, " %s(%.2f,%.2f,%.2f)", part.getKey(), a.x, a.y, a.z));
                }
                Console.print(parts.toString());
                drawHandItem((class_742) entity);
            }
        }
        client.field_1687.particles.forEach((type, count) -> Console.print("[frame] particles " + type + " x" + count));
        client.field_1687.particles.clear();
        class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        // Only one of HUD or screen is drawn here; the game draws the HUD and then any open screen
        // over it.
        if (client.field_1755 == null) {
            for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) callback.onHudRender(context, new class_9779());
        } else {
            // The screen always sees the mouse at 0,0 and a delta of 1.
            client.field_1755.method_25394(context, 0, 0, 1.0F);
        }
        for (String line : context.drawn) Console.print("[frame] 2d " + line);
        if (file != null) {
            try {
                ImageIO.write(context.image, "png", new File(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void drawHandItem(class_742 player) {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) return;
        BuiltinItemRendererRegistry.DynamicItemRenderer renderer = BuiltinItemRendererRegistry.INSTANCE.get(stack.getItem());
        if (renderer == null || !hasBuiltinModel(class_7923.field_41178.getId(stack.getItem()))) {
            Console.print("[frame]   hand item " + stack.getItem() + " (item model)");
            return;
        }
        Recorder recorder = new Recorder();
        // Always rendered in third-person right-hand mode with the fixed full-bright light, unlike
        // the game, which picks both per draw.
        renderer.render(stack, "third_person_right_hand", new class_4587(), recorder, 0xF000F0, class_4608.field_21444);
        Console.print("[frame]   hand item " + stack.getItem() + " (builtin renderer)" + recorder);
    }

    /** Como en el juego, el renderizador propio solo se usa si el modelo del ítem tiene de padre builtin/entity. */
    private static boolean hasBuiltinModel(class_2960 id) {
        try (InputStream s = Frame.class.getClassLoader().getResourceAsStream("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json")) {
            if (s == null) return false;
            JsonElement parent = JsonParser.parseReader(new InputStreamReader(s, StandardCharsets.UTF_8)).getAsJsonObject().get("parent");
            return parent != null && parent.getAsString().equals("builtin/entity");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private class_897<class_1297> renderer(class_1297 entity) {
        class_1299<?> type = entity.getType();
        return (class_897<class_1297>) RENDERERS.computeIfAbsent(type, t -> {
            class_5617.class_5618 context = new class_5617.class_5618(client.method_31974());
            // Only player renderers get the Fabric feature-renderer callback here; Fabric also
            // fires it for the other living-entity renderers it builds.
            if (entity instanceof class_742) {
                class_1007 renderer = new class_1007(context);
                for (LivingEntityFeatureRendererRegistrationCallback callback : LivingEntityFeatureRendererRegistrationCallback.EVENT.listeners()) {
                    callback.registerRenderers(t, renderer, feature -> renderer.features.add((class_3887<class_742, class_591<class_742>>) feature), context);
                }
                return renderer;
            }
            class_5617<?> factory = EntityRendererRegistry.get(t);
            return factory == null ? null : factory.create(context);
        });
    }

    /** Los vértices que llegan a cada capa: cuántos, su textura, su color, la pose del primero y hasta dónde llegan en x. */
    private static final class Recorder implements class_4597 {
        private final List<Batch> batches = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            Batch batch = new Batch(layer);
            batches.add(batch);
            return batch;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Batch b : batches) if (b.vertices > 0) sb.append("\n[frame]   ").append(b);
            return sb.toString();
        }
    }

    private static final class Batch implements class_4588 {
        private final class_1921 layer;
        private int vertices;
        private String pose;
        private float[] color;
        private float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;

        Batch(class_1921 layer) {
            this.layer = layer;
        }

        @Override
        public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
            if (vertices == 0) {
                Vector3f t = entry.position.getTranslation(new Vector3f());
                Vector3f r = entry.position.getEulerAnglesXYZ(new Vector3f());
                pose = String.format(Locale.ROOT, "translation (%.3f,%.3f,%.3f) rotation (%.1f,%.1f,%.1f)", t.x, t.y, t.z,
                        Math.toDegrees(r.x), Math.toDegrees(r.y), Math.toDegrees(r.z));
            }
            float worldX = entry.position.transformPosition(x, y, z, new Vector3f()).x;
            minX = Math.min(minX, worldX);
            maxX = Math.max(maxX, worldX);
            vertices++;
            return this;
        }

        @Override
        public class_4588 method_22915(float red, float green, float blue, float alpha) {
            if (color == null) color = new float[] {red, green, blue, alpha};
            return this;
        }

        @Override public class_4588 method_22913(float u, float v) { return this; }
        @Override public class_4588 method_22922(int overlay) { return this; }
        @Override public class_4588 method_60803(int light) { return this; }
        @Override public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) { return this; }

        @Override
        public String toString() {
            String rgb = color == null ? "none" : String.format("#%02X%02X%02X", Math.round(color[0] * 255), Math.round(color[1] * 255), Math.round(color[2] * 255));
            return String.format(Locale.ROOT, "%s texture %s: %d vertices, %d boxes, colour %s, first vertex %s, x %.3f..%.3f", layer.name(), layer.texture(), vertices, vertices / 24, rgb, pose, minX, maxX);
        }
    }
}
