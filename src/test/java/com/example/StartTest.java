package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir Path dir;

    @Test
    void startsWithTabConfigAndMixins() throws Exception {
        List<String> out = Game.run(dir, "join alice", "tab", "give mod_futbol_mayonesa:botines_de_cuero", "slot 0", "status");
        assertTrue(Game.has(out, "[alice chat] alice joined the game"), out.toString());
        assertTrue(Game.has(out, "[tab] Futbol Mayonesa (icon Pelota, 6 entries)"));
        for (String entry : List.of("\"Pelota\"", "\"Arquero Helmet\"", "\"Botines de Cuero\"", "\"Casaca\"", "\"Detector de Gol\"")) {
            assertTrue(Game.has(out, entry), entry);
        }
        assertTrue(Game.has(out, "\"Manual de Fútbol\" by Futbol Mayonesa, 5 pages"));
        assertTrue(Game.has(out, "page 5: ⚙️ CONSEJOS"));
        // El cliente registró su proveedor de color de los botines
        assertTrue(Game.has(out, "botines_de_cuero x1 \"Botines de Cuero\" tint #A06540"));

        Class<?> player = Class.forName("net.minecraft.class_1657", false, Game.loader);
        assertTrue(Arrays.stream(player.getInterfaces()).anyMatch(i -> i.getName().equals("com.example.IPlayerAnimatable")));

        Path config = dir.resolve("config/futbol_mayonesa.json");
        JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        for (java.lang.reflect.Field f : FutbolConfig.ConfigData.class.getFields()) assertTrue(json.has(f.getName()), f.getName());
        json.addProperty("estaminaMaxima", 50.0);
        Files.writeString(config, json.toString());

        out = Game.run(dir, "join alice", "equip feet mod_futbol_mayonesa:botines_de_cuero", "tick");
        assertTrue(Game.has(out, "[alice bossbar] Estamina: 50% (YELLOW)"), out.toString());
        json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
        assertEquals(50.0, json.get("estaminaMaxima").getAsDouble());

        Files.writeString(config, "{\"estaminaMaxima\": 50.0,, }");
        Game.run(dir, "join alice");
        assertEquals("{\"estaminaMaxima\": 50.0,, }", Files.readString(config), "un archivo con errores no se pisa");
    }
}
