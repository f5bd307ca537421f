/*
 * Plays scripted sessions through the client side: key presses, mouse clicks, typed text, `look`
 * and `frame` commands. It checks the printed chat, actionbar, screen, sound and draw lines that
 * result. Every test starts its game with `run`, which gives each session its own numbered
 * directory under the temporary folder. The one exception is the club screen test, which needs a
 * known path for its screenshot. Longer scripts are built by appending steps with `concat` to the
 * shared prefixes `HOLDING_BALL` and `GOALKEEPER_HOLDING`.
 */
package com.example;

import static com.example.Game.has;
import static com.example.ServerJobsTest.concat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientJobsTest {
    @TempDir Path dir;
    /**
     * Counter that names the next session directory, so two runs in one test never share a world.
     */
    private int games;

    private static final String BOOTS = "equip feet mod_futbol_mayonesa:botines_de_cuero";
    private static final String HELMET = "equip head mod_futbol_mayonesa:arquero_helmet";
    /**
     * Places the ball three blocks ahead in z, then walks forward 12 ticks with boots on so alice
     * reaches it before any later key acts on the ball.
     */
    private static final String[] HOLDING_BALL = {"join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 3", "tick 10",
            "key forward down", "tick 12", "key forward up", "tick 3"};
    /**
     * Helmet and boots make alice the goalkeeper. She stands just behind a ball placed at z 1 and
     * sneaks for 3 ticks, the same steps the server test uses to make the keeper catch the ball.
     */
    private static final String[] GOALKEEPER_HOLDING = {"join alice", HELMET, BOOTS, "give mod_futbol_mayonesa:pelota", "tp 0.5 64 0.9",
            "use 0 63 1", "key sneak down", "tick 3", "key sneak up", "tick 2"};

    /**
     * Post-increments `games`, so successive calls use game0, game1 and so on.
     */
    private List<String> run(String... lines) throws Exception {
        return Game.run(dir.resolve("game" + games++), lines);
    }

    @Test
    void keysAndClicksBecomePayloads() throws Exception {
        // Holding the use key for 15 ticks gives the same 75% message that 15 ticks of
        // `charge_kick` give in the server test, so the key turns into that payload.
        List<String> out = run(concat(HOLDING_BALL, "key use down", "tick 15", "key use up", "tick 2"));
        assertTrue(has(out, "[alice chat] ⚽ alice sacó un remate potente (75%)."));
        // An attack with the ball at your feet must come out as the short pass that `send
        // short_pass` produces.
        out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "tick 20", "attack", "tick 3");
        assertTrue(has(out, "[alice actionbar] ⚽ Pase corto"));
        // Forward plus sprint followed by sneak must come out as the slide tackle payload.
        out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 3", "tick 10", "key forward down", "key sprint down",
                "tick 3", "key sneak down", "tick 2");
        assertTrue(has(out, "[alice chat] ⚔️ alice se barrió limpiamente y despejó el balón."));
        // Same input as the previous run, but the helmet makes alice a goalkeeper and no slide is
        // sent.
        out = run("join alice", HELMET, BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 3", "tick 10", "key forward down", "key sprint down",
                "tick 3", "key sneak down", "tick 2");
        assertFalse(has(out, "barrió"), "el arquero no se barre");

        // For the goalkeeper, attack maps to the short throw, and the use key held 20 ticks maps
        // to the long throw.
        assertTrue(has(run(concat(GOALKEEPER_HOLDING, "attack", "tick 3")), "[alice actionbar] 🧤 Saque corto"));
        assertTrue(has(run(concat(GOALKEEPER_HOLDING, "key use down", "tick 20", "key use up", "tick 3")), "[alice actionbar] 🧤 Saque largo"));
        // The ball sits one block higher, at y 64, so the goalkeeper's attack becomes a punch
        // instead of a throw.
        out = run("join alice", HELMET, BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 64 1", "tick 2", "attack", "tick 3");
        assertTrue(has(out, "[alice chat] 🧤 ¡El arquero alice despejó con la mano!"));
    }

    @Test
    void clubManagerScreen() throws Exception {
        // Fixed directory name, so the screenshot path can be built before the run starts.
        Path game = dir.resolve("club");
        // Bob registers Leones first so that alice's screen lists a club. The clicks then pick
        // colours, select the list entry and type into the fields. Text typed after the list fills
        // a field is appended: "Leones" plus "Tigres" registers "LeonesTigres", and "LEO" with
        // "tig" typed gives "LEOT", as checked below.
        List<String> out = Game.run(game, "join alice", "join bob", "give mod_futbol_mayonesa:casaca_futbol", "send team_action 1 Leones LEO 3955176 16777215", "as alice",
                "give mod_futbol_mayonesa:casaca_futbol", "use", "frame " + game.resolve("shot.png"),
                "click 232 110", "click 246 138", "frame",
                "click 100 97", "frame", "click 250 40", "type Tigres", "click 240 80", "type tig", "click 280 165", "tick", "frame",
                "click 100 110", "give mod_futbol_mayonesa:casaca_futbol", "click 280 185", "click 100 200", "click 100 110", "click 100 180", "tick", "click 280 205");
        assertTrue(has(out, "[alice screen] Gestor de Clubes"));
        assertTrue(Files.size(game.resolve("shot.png")) > 0);
        // Leones' primary colour 3955176 is 0x3C59E8, drawn here with full alpha.
        assertTrue(has(out, "[frame] 2d text \"• [LEO] Leones\" 68,95 #FF3C59E8"));
        assertTrue(has(out, "[frame] 2d fill 193,96 199,102 #FFFFFFFF"), "color secundario del club");
        // The first "Crear Club" text must come after the panel fill in the output, so the buttons
        // are drawn over the panel.
        assertTrue(out.indexOf(out.stream().filter(l -> l.contains("2d text \"Crear Club\"")).findFirst().orElseThrow())
                > out.indexOf("[frame] 2d fill 53,15 373,225 #FF141619"), "los botones sobre el panel");
        // The script has four `frame` commands, so four full-screen backgrounds means one per
        // frame and none drawn again over the panel.
        assertEquals(4, Game.count(out, "[frame] 2d fill 0,0 "), "un fondo por cuadro, y ninguno sobre el panel");
        assertTrue(has(out, "[frame] 2d border 231,106 13x13 #FFFFFF00"), "primario elegido: azul");
        assertTrue(has(out, "[frame] 2d border 245,134 13x13 #FFFFFF00"), "secundario elegido: verde");
        assertTrue(has(out, "[alice sound] minecraft:ui.button.click master"));
        assertTrue(has(out, "[frame] 2d text \"▶ [LEO] Leones\""), "clic en la lista llena los campos");
        assertTrue(has(out, "[alice chat] ⚽ ¡Club 'LeonesTigres' registrado con éxito!"));
        assertTrue(has(out, "availableTeams=[Leones, LeonesTigres], colors=[3955176, 3955176], secondaryColors=[16777215, 3991631], abbreviations=[LEO, LEOT]"));
        // The screen is shown again after each action, five times in all, so it picks up the
        // updated club list.
        assertEquals(5, Game.count(out, "[alice screen] Gestor de Clubes"), "la pantalla vuelve con la lista nueva");
        assertTrue(has(out, "[alice chat] ⚽ Te has unido al club 'LeonesTigres'."));
        assertTrue(has(out, "[alice chat] ⚽ Has salido del club."));
        assertTrue(has(out, "[alice chat] ⚽ El club 'LeonesTigres' ha sido disuelto."));
        assertTrue(has(out, "[alice screen] closed"));

        // With no name typed, the register, join and leave clicks send nothing. The single payload
        // left is the one printed when the screen opens.
        out = run("join alice", "give mod_futbol_mayonesa:casaca_futbol", "use", "click 280 165", "click 280 185", "click 100 180");
        assertEquals(1, Game.count(out, "[alice payload]"), "sin nombre no envía nada");
    }

    @Test
    void hudPointsToTheFarBall() throws Exception {
        // The ball is placed 20 blocks ahead in z, which gives the "20m" label.
        String[] far = {"join alice", "give mod_futbol_mayonesa:pelota", "use 0 63 20", "tick 5"};
        // There are three frames: far away, close at z 15, and back at the start with the club
        // screen open. Only the first may draw the HUD.
        List<String> out = run(concat(far, "frame", "tp 0.5 64 15", "frame", "tp 0.5 64 0.5", "give mod_futbol_mayonesa:casaca_futbol", "use", "frame"));
        assertEquals(1, Game.count(out, "[frame] 2d text \"⚽ 20m ▲\""));
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[frame\\] 2d fill 1\\d\\d,183 2\\d\\d,195 #88000000")), "abajo al centro");
        // One backing fill plus one label from the single far frame adds up to 2.
        assertEquals(2, Game.count(out, "[frame] 2d fill 19") + Game.count(out, "[frame] 2d text \"⚽"), "no de cerca ni con la pantalla abierta");

        String[] arrows = {"▲", "↗", "▶", "↘", "▼", "↙", "◀", "↖"};
        // Each step turns the view 45° further (yaw 0, -45, …, -315). The arrow must rotate
        // through the eight symbols in the same order.
        for (int i = 0; i < 8; i++) {
            far = concat(far, "look " + (-45 * i) + " 0", "frame");
        }
        out = run(far);
        for (int i = 0; i < 8; i++) assertTrue(has(out, "⚽ 20m " + arrows[i] + "\""), arrows[i]);
    }

    @Test
    void ballAndHandItemAreDrawnAsTheHeadModel() throws Exception {
        List<String> out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "join bob", "tp 3 64 0",
                "give mod_futbol_mayonesa:pelota", "as alice", "tick 20", "frame", "send charge_kick true", "tick 10", "send charge_kick false", "tick 4", "frame");
        List<String> balls = new java.util.ArrayList<>();
        // Each entity's model details are printed on the line after its entity line, so that
        // following line is the one collected.
        for (int i = 0; i < out.size() - 1; i++) if (out.get(i).contains("entity pelota_entity")) balls.add(out.get(i + 1));
        assertEquals(2, balls.size());
        assertTrue(balls.get(0).contains("texture mod_futbol_mayonesa:textures/entity/pelota.png: 24 vertices"));
        assertTrue(balls.get(0).contains("translation (0.000,0.500,0.000) rotation (-0.0,0.0,-0.0)"), "elevada y quieta");
        // The second frame comes after the kick, when the rolling ball must show a non-zero
        // rotation.
        assertFalse(balls.get(1).contains("rotation (-0.0,0.0,-0.0)"), "rodando gira");
        assertTrue(has(out, "[frame]   hand item mod_futbol_mayonesa:pelota (builtin renderer)"));
    }

    @Test
    void jerseySleevesInTheSecondaryColour() throws Exception {
        List<String> out = run("join alice", "join bob", "give mod_futbol_mayonesa:casaca_futbol", "send team_action 1 Tigres TIG 16728128 3955176", "tick", "frame");
        // Tigres' secondary colour 3955176 prints as #3C59E8 on exactly one wool sleeve model.
        assertEquals(1, Game.count(out, "texture minecraft:textures/block/white_wool.png: 48 vertices, 2 boxes, colour #3C59E8"));
        assertTrue(out.stream().anyMatch(l -> l.contains("white_wool.png") && l.endsWith("x -0.505..0.505")), "las mangas llegan al borde de fuera de los brazos (±0.5)");
    }

    @Test
    void animationsFollowThePayloads() throws Exception {
        List<String> out = run(concat(HOLDING_BALL, "key use down", "tick 5", "frame", "key use up", "tick 5", "frame", "tick 10", "frame"));
        List<String> poses = out.stream().filter(l -> l.contains("pose")).toList();
        // The first pose is taken 5 ticks into holding use, while the kick is still charging.
        assertTrue(poses.get(0).contains("right_arm(-0.50,0.00,0.00) left_arm(-0.00,0.00,0.00) right_leg(0.80,"), "cargando");
        assertTrue(poses.get(1).contains("right_leg(-1.43,0.00,0.00)"), "patada");
        // Either sign is accepted because a decayed angle can print as -0.00.
        assertTrue(poses.get(2).contains("right_leg(0.00,0.00,0.00)") || poses.get(2).contains("right_leg(-0.00,0.00,0.00)"), "se desvanece");

        out = run(concat(GOALKEEPER_HOLDING, "frame"));
        // A goalkeeper holding the ball shows both arms raised and turned inward with opposite
        // yaw.
        assertTrue(has(out, "right_arm(-1.30,-0.35,0.00) left_arm(-1.30,0.35,0.00)"));
    }

    @Test
    void detectorMarkersInCreative() throws Exception {
        String[] detector = {"join alice", "gamemode creative", "give mod_futbol_mayonesa:detector_gol", "use 0 63 3", "tick 100", "frame"};
        // Placing the detector in creative with it in hand draws barrier block markers.
        assertTrue(has(run(detector), "[frame] particles block_marker[minecraft:barrier] x"));
        List<String> out = run(concat(detector, "gamemode survival", "tick 40", "frame"));
        // The single marker comes from the first frame. After switching to survival, the later
        // frame adds none.
        assertEquals(1, Game.count(out, "block_marker"));
        out = run(concat(detector, "slot 1", "tick 40", "frame"));
        assertEquals(1, Game.count(out, "block_marker"), "con otro ítem no");
    }
}
