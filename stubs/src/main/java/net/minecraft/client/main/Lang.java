// Stand-in for Minecraft's language loading: each mod's assets/<id>/lang/en_us.json.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.impl.launch.Knot;
import net.minecraft.class_2561;

public final class Lang {
    public static void load() throws IOException {
        class_2561.LANG.clear();
        for (String id : Knot.modIds) {
            // Only each mod's en_us.json is read; other languages and resource packs are ignored
            // here.
            try (InputStream s = Lang.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (s == null) continue;
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(s, StandardCharsets.UTF_8)).getAsJsonObject();
                lang.entrySet().forEach(e -> class_2561.LANG.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }
}
