package com.example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.Knot;

/** Arranca el juego como el lanzador, con un guion de consola, y devuelve lo que imprimió. */
final class Game {
    static ClassLoader loader;

    static List<String> run(Path dir, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] script = (String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8);
        loader = Knot.launch(dir, new ByteArrayInputStream(script), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    static boolean has(List<String> out, String text) {
        return out.stream().anyMatch(l -> l.contains(text));
    }

    static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }
}
