/*
 * Runs one game session the way the launcher would: a list of console commands is fed as standard
 * input, and everything the game prints is captured as lines. Both test classes use `run` to start
 * each session and the `has`, `count` and `ballPositions` helpers to read its output.
 */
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
    /**
     * Overwritten by every `run`, so it holds the class loader of the most recent launch.
     */
    static ClassLoader loader;

    static List<String> run(Path dir, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Elements are joined with newlines, so an element that itself contains "\n" expands into
        // several commands. The trailing "stop" ends the session so `launch` can return.
        byte[] script = (String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8);
        // The print stream autoflushes into `out`, which is decoded as UTF-8 once the launch
        // returns.
        loader = Knot.launch(dir, new ByteArrayInputStream(script), new PrintStream(out, true, StandardCharsets.UTF_8));
        List<String> printed = out.toString(StandardCharsets.UTF_8).lines().toList();
        // Any printed line starting with "error:" fails the calling test at once, with that line
        // as the message.
        for (String line : printed) if (line.startsWith("error:")) throw new AssertionError(line);
        return printed;
    }

    static boolean has(List<String> out, String text) {
        // Substring match, so `text` can be any fragment of a line.
        return out.stream().anyMatch(l -> l.contains(text));
    }

    static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    /** Las posiciones de la pelota en cada `frame`, en orden. */
    static List<double[]> ballPositions(List<String> out) {
        List<double[]> positions = new java.util.ArrayList<>();
        for (String line : out) {
            java.util.regex.Matcher m = BALL.matcher(line);
            // Each printed pelota entity contributes its x, y, z, in output order. A frame showing
            // two balls therefore adds two entries.
            if (m.find()) positions.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))});
        }
        return positions;
    }

    /**
     * Captures the three whitespace-free tokens after "at" as the coordinates.
     */
    private static final java.util.regex.Pattern BALL = java.util.regex.Pattern.compile("entity pelota_entity#\\d+ at (\\S+) (\\S+) (\\S+)");
}
