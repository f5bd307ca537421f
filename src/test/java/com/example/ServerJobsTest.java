/*
 * Drives the server side with `send` payload commands, teleports and block placement, then checks
 * chat, actionbar, bossbar, status lines and ball positions. `run` starts a fresh world per call,
 * while `again` restarts the same world to check persistence. `config` writes a JSON settings file
 * into a new directory, and it must come right before the `run` that should use it, since that run
 * consumes the prepared directory. `frames`, `last` and `concat` build the scripts and read ball
 * positions back.
 */
package com.example;

import static com.example.Game.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir Path dir;

    private static final String BOOTS = "equip feet mod_futbol_mayonesa:botines_de_cuero";
    private static final String HELMET = "equip head mod_futbol_mayonesa:arquero_helmet";
    private static final String CASACA = "give mod_futbol_mayonesa:casaca_futbol";

    /**
     * Directory of the current world, reused by `again`.
     */
    private Path game;
    private int games;
    /**
     * Set by `config` so the following `run` keeps the directory that already holds the config
     * file.
     */
    private boolean configured;

    /** Un juego nuevo, con su propio directorio (salvo la config recién escrita para él). */
    private List<String> run(String... lines) throws Exception {
        // For example, `config` prepares game3, the next `run` uses game3, and the run after that
        // moves on to game4.
        if (!configured) game = dir.resolve("game" + games++);
        // Cleared on every run, so a config applies to one run only.
        configured = false;
        return Game.run(game, lines);
    }

    /** Otro arranque sobre el mismo mundo. */
    private List<String> again(String... lines) throws Exception {
        // Leaves both `game` and `configured` untouched, so the world and its saved clubs carry
        // over to this launch.
        return Game.run(game, lines);
    }

    private void config(String field, double value) throws Exception {
        game = dir.resolve("game" + games++);
        configured = true;
        Path file = game.resolve("config/futbol_mayonesa.json");
        Files.createDirectories(file.getParent());
        // `value` is a double, so 150 is written as 150.0 and 0.3 as 0.3.
        Files.writeString(file, "{\"" + field + "\": " + value + "}");
    }

    @Test
    void ballIsPutDownAndPickedUp() throws Exception {
        List<String> out = run("join alice", "join bob", "as alice", "give mod_futbol_mayonesa:pelota", "use 0 63 2",
                "tick", "frame", "tick 30", "frame", "status", "key sneak down", "tick", "interact", "tick", "status");
        List<double[]> ball = Game.ballPositions(out);
        // The first frame comes one tick after placing at y 63, and the ball is still above 64.5
        // and falling.
        assertTrue(ball.get(0)[1] > 64.5, "aparece un bloque más arriba y cae");
        // After 30 more ticks it rests on the ground at y 64.
        assertEquals(64.0, ball.get(1)[1], 0.01);
        assertTrue(has(out, "[alice status] hand empty"));
        assertTrue(has(out, "[alice actionbar] ⚽ Has levantado la pelota"));
        assertTrue(has(out, "[bob chat] ⚽ alice levantó la pelota del suelo."));
        assertTrue(has(out, "[alice status] hand mod_futbol_mayonesa:pelota x1"));
    }

    @Test
    void ballFliesBouncesOffWallsAndPassesDetectors() throws Exception {
        // A detector stands at z 6 and a three-block stone wall at z 12, both in the ball's path
        // along +z. The shot is charged for 20 ticks.
        String[] shot = {"join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "slot 1", "tick 20",
                "setblock 0 64 6 mod_futbol_mayonesa:detector_gol",
                "setblock -1 64 12 stone", "setblock 0 64 12 stone", "setblock 1 64 12 stone",
                "send charge_kick true", "tick 20", "send charge_kick false"};
        List<String> out = run(concat(shot, frames(40)));
        List<double[]> ball = Game.ballPositions(out);
        double maxZ = ball.stream().mapToDouble(p -> p[2]).max().orElseThrow();
        // The upper limit of 11.76 keeps the ball short of the wall face at z 12.
        assertTrue(maxZ > 7 && maxZ < 11.76, "cruza el detector y no atraviesa el muro: " + maxZ);
        assertTrue(ball.get(ball.size() - 1)[2] < maxZ - 1, "rebota en el muro");
        assertTrue(ball.stream().anyMatch(p -> p[1] > 64.05), "vuela");
        double[] last = ball.get(ball.size() - 1), before = ball.get(ball.size() - 2);
        // Two identical final positions mean friction has brought the ball to a full stop.
        assertEquals(last[2], before[2], 1e-9, "el roce la detiene");

        config("velocidadMaxima", 0.3);
        out = run(concat(shot, frames(6)));
        // With the speed capped at 0.3 per tick, six ticks add at most 1.8 blocks to a ball placed
        // at z 1, so it stays below z 4.5.
        assertTrue(Game.ballPositions(out).get(5)[2] < 4.5, "limitada a velocidadMaxima");
    }

    @Test
    void spinCurvesTheShot() throws Exception {
        String[] straight = {"join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "slot 1", "tick 20",
                "look 30 -10", "send charge_kick true", "tick 20", "send charge_kick false"};
        double[] withoutSpin = last(run(concat(straight, frames(15))));
        String[] curved = straight.clone();
        // The curved shot charges while facing yaw 0.
        curved[6] = "look 0 -10";
        // The turn to yaw 30 is added after the charge ticks, so it happens just before the
        // release.
        curved[8] = "tick 20\nlook 30 -10";
        double[] withSpin = last(run(concat(curved, frames(15))));
        // Projects the difference onto (0.866, 0.5), i.e. (cos 30°, sin 30°), which is
        // perpendicular to the yaw-30 shot direction, leaving only the sideways curve.
        double lateral = Math.abs((withSpin[0] - withoutSpin[0]) * 0.866 + (withSpin[2] - withoutSpin[2]) * 0.5);
        assertTrue(lateral > 0.3, "el efecto curva el tiro: " + lateral);
    }

    @Test
    void dribblingKeepsPushesAndLosesTheBall() throws Exception {
        String[] walkIn = {"join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 3", "slot 1", "tick 10",
                "key forward down", "tick 18"};
        List<String> out = run(concat(walkIn, "key forward up", "tick 10", "frame", "status", "key forward down", "key sprint down", "tick 2"));
        assertTrue(has(out, "[alice actionbar] ⚽ Manejando pelota"));
        // The status line splits as "[alice", "status]", "pos", x, y, z, so index 5 is the
        // player's z.
        double playerZ = Double.parseDouble(out.stream().filter(l -> l.startsWith("[alice status] pos")).findFirst().orElseThrow().split(" ")[5]);
        // While dribbling, the ball is kept about 0.8 blocks ahead of the player in z.
        assertEquals(playerZ + 0.8, Game.ballPositions(out).get(0)[2], 0.1, "la pelota va delante");
        assertTrue(has(out, "¡Adelantando balón!"));

        // A 90° turn while sprinting with the ball loses control.
        out = run(concat(walkIn, "look 90 0", "key sprint down", "tick 2"));
        assertTrue(has(out, "[alice chat] ⚽ alice perdió el control por un giro demasiado brusco."));
        out = run("join alice", BOOTS, "tp 0.5 64 0.5 179 0", "give mod_futbol_mayonesa:pelota", "use 0 63 -3", "slot 1", "tick 10",
                "key forward down", "tick 18", "look -179 0", "key sprint down", "tick 2");
        // The yaw difference wraps around: 179 to -179 is a 2° turn, so control is kept and the
        // push still happens.
        assertFalse(has(out, "giro demasiado brusco"), "de 179 a -179 son dos grados");
        assertTrue(has(out, "¡Adelantando balón!"));

        // A two-block-high wall at z 6 stands in the dribbling path.
        out = run(concat(walkIn, "setblock 0 64 6 stone", "setblock 0 65 6 stone", "tick 20"));
        assertTrue(has(out, "¡El balón chocó contra un muro!"));

        // Teleporting away leaves the ball too far behind, so it escapes.
        out = run(concat(walkIn, "key forward up", "tp 0.5 64 -3", "tick 2"));
        assertTrue(has(out, "¡Se te escapó el balón!"));
    }

    @Test
    void chargedShotsByPower() throws Exception {
        String[] setUp = {"join alice", "join bob", "tp 5 64 0", "as alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "slot 1", "tick 20",
                "send charge_kick true"};
        // After 55 ticks the power has gone past the 50% bar to 110%, the special-shot level, and
        // the shot costs stamina down to 75%.
        List<String> out = run(concat(setUp, "tick 55", "send charge_kick false", "tick", "tick 4", "frame"));
        assertTrue(has(out, "[alice actionbar] 🔥 POTENCIA: [█████░░░░░] 50%"));
        assertTrue(has(out, "[alice actionbar] 🔥 [110% CARGADÍSIMO]"));
        assertTrue(has(out, "[bob chat] 🔥 ¡alice sacó un TIRO ESPECIAL cargadísimo al 110%!"));
        assertTrue(has(out, "[alice bossbar] Estamina: 75% (GREEN)"));
        assertTrue(has(out, "[alice payload] mod_futbol_mayonesa:play_anim PlayAnimPayload["));
        assertTrue(has(out, "[bob payload] mod_futbol_mayonesa:play_anim PlayAnimPayload["));
        // Bob stands at x 5; the ball has travelled past z 5 four ticks after release.
        assertTrue(Game.ballPositions(out).get(0)[2] > 5);

        // 15 ticks of charge give 75%, and 5 ticks give only a normal shot.
        out = run(concat(setUp, "tick 15", "send charge_kick false"));
        assertTrue(has(out, "[bob chat] ⚽ alice sacó un remate potente (75%)."));
        out = run(concat(setUp, "tick 5", "send charge_kick false", "tick"));
        assertTrue(has(out, "[alice actionbar] ⚽ Tiro normal"));
    }

    /**
     * Bob places the ball, walks onto it briefly and stops. Alice is then teleported next to him,
     * so both are in reach of it.
     */
    private static final String[] BOB_HOLDS_BALL = {"join alice", BOOTS, "join bob", BOOTS, "give mod_futbol_mayonesa:pelota",
            "use 0 63 1", "slot 1", "tick 20", "key forward down", "tick 2", "key forward up", "tick 3", "as alice", "tp 1.6 64 1.3", "tick"};

    @Test
    void shortPassAndSteals() throws Exception {
        List<String> out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "slot 1", "tick 20",
                "send short_pass", "tick");
        assertTrue(has(out, "[alice actionbar] ⚽ Pase corto"));

        // Alice's short pass steals the ball from bob, and bob's immediate try to take it back is
        // refused by the possession cooldown.
        out = run(concat(BOB_HOLDS_BALL, "send short_pass", "tick", "as bob", "send short_pass", "tick"));
        assertTrue(has(out, "[bob actionbar] ⚽ Manejando pelota"));
        assertTrue(has(out, "[alice chat] ⚔️ alice le robó el balón a bob"));
        assertTrue(has(out, "[bob actionbar] ⚠️ alice te robó el balón"));
        assertFalse(has(out, "bob le robó el balón a alice"), "enfriamiento de posesión");
    }

    @Test
    void headersAndChest() throws Exception {
        // Standing 0.3 blocks higher with the ball placed at y 64 brings it to head height, which
        // makes a header.
        List<String> out = run("join alice", "give mod_futbol_mayonesa:pelota", "tp 0.5 64.3 0.9", "use 0 64 1", "tick 3");
        assertTrue(has(out, "[alice chat] ⚽ alice cabeceó."));
        assertTrue(has(out, "[alice payload] mod_futbol_mayonesa:play_anim PlayAnimPayload[playerId="));

        String[] chest = {"join alice", "give mod_futbol_mayonesa:pelota", "tp 0.5 64 0.9", "key sneak down", "use 0 64 1", "key sneak up", "tick 3"};
        assertTrue(has(run(chest), "[alice actionbar] ⚽ Controlaste de pecho"));
        // A 0.01 speed limit is lower than the incoming ball's speed, so the chest control turns
        // into a bounce.
        config("pechoControlVelocidadLimite", 0.01);
        assertTrue(has(run(chest), "[alice actionbar] ⚽ ¡Rebote en el pecho!"));

        // The ball is placed low, at y 63, and alice has no boots, so sneaking deflects it with
        // the feet instead of the chest.
        out = run("join alice", "give mod_futbol_mayonesa:pelota", "tp 0.5 64 0.9", "key sneak down", "use 0 63 1", "key sneak up",
                "tick", "frame", "tick 3", "frame");
        List<double[]> ball = Game.ballPositions(out);
        // Between the two frames the ball must have moved over 0.1 blocks forward in z.
        assertTrue(ball.get(1)[2] > ball.get(0)[2] + 0.1, "sin botines la desvía con los pies");
    }

    @Test
    void slideTackles() throws Exception {
        // Bob registers Leones and stands 2 blocks ahead. Alice registers Tigres, puts on boots
        // and sprints 3 ticks toward him, so the foul message can name both clubs.
        String[] sprint = {"join alice", "join bob", CASACA, "send team_action 1 Leones LEO 3955176 0", "tp 0.5 64 2.5", "as alice",
                CASACA, "send team_action 1 Tigres TIG 16728128 16777215", BOOTS, "tick", "key forward down", "key sprint down", "tick 3"};
        List<String> out = run(concat(sprint, "send slide_tackle", "tick", "as bob", "status"));
        assertTrue(has(out, "[alice bossbar] Estamina: "));
        assertTrue(has(out, "[bob actionbar] ⚠️ ¡Te barrieron!"));
        assertTrue(has(out, "[bob status] effects slowness 2"));
        assertTrue(has(out, "[bob chat] ⚠️ ¡FALTA DIRECTA! alice [Tigres] derribó a bob [Leones] sin tocar el balón."));

        // Bob is holding the ball when alice slides into him from behind, so she hits both the
        // ball and the rival.
        out = run(concat(BOB_HOLDS_BALL, "tp 0.5 64 -0.7", BOOTS, "key forward down", "key sprint down", "tick", "send slide_tackle", "tick"));
        assertTrue(has(out, "[alice chat] ⚔️ alice fue al suelo y conectó el balón, pero se llevó puesto a su rival."));

        // With no opponent near, a slide that reaches the ball is clean.
        out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 2", "slot 1", "tick 20",
                "key forward down", "key sprint down", "tick 2", "send slide_tackle", "tick");
        assertTrue(has(out, "[alice chat] ⚔️ alice se barrió limpiamente y despejó el balón."));

        // A cost of 150 is more than the 100 a full bar holds, so the tackle is refused and bob is
        // never hit.
        config("estaminaCostoBarrida", 150);
        out = run(concat(sprint, "send slide_tackle", "tick", "as bob", "status"));
        assertTrue(has(out, "[alice actionbar] ⚠️ No tienes suficiente estamina para barrerte."));
        assertFalse(has(out, "¡Te barrieron!"));
    }

    @Test
    void goalkeeperCatchesThrowsParriesAndPunches() throws Exception {
        // Sneaking with the helmet next to a ball at z 1 makes the goalkeeper catch it.
        String[] caught = {"join alice", HELMET, BOOTS, "give mod_futbol_mayonesa:pelota", "tp 0.5 64 0.9", "use 0 63 1", "key sneak down", "tick 3"};
        List<String> out = run(concat(caught, "key sneak up", "tick", "send goalkeeper_throw false", "tick"));
        assertTrue(has(out, "[alice chat] 🧤 ¡El arquero alice agarró la pelota!"));
        assertTrue(has(out, "[alice actionbar] 🧤 Saque corto"));

        out = run(concat(caught, "key sneak up", "tick", "send charge_kick true", "tick 20", "send charge_kick false", "tick"));
        assertTrue(has(out, "[alice actionbar] 🧤 Saque largo"));

        out = run("join alice", HELMET, BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 1", "tick 20", "send goalkeeper_punch", "tick");
        assertTrue(has(out, "[alice chat] 🧤 ¡El arquero alice despejó con la mano!"));

        // Alice stands 6 blocks out facing bob at yaw 180. Bob charges a shot for 20 ticks while
        // alice puts on the helmet and sneaks, and the release is then deflected.
        out = run("join alice", "join bob", "tp 0.5 64 6", "look 180 0", "as bob", BOOTS, "give mod_futbol_mayonesa:pelota", "use 0 63 4", "slot 1",
                "tick 20", "send charge_kick true", "tick 20", "as alice", HELMET, "key sneak down", "as bob", "send charge_kick false", "tick 5");
        assertTrue(has(out, "[alice actionbar] 🧤 ¡Desviaste un tiro potente!"), out.toString());
    }

    @Test
    void goalIsAnnouncedToEveryPlayer() throws Exception {
        // Three detectors at z 8 across x -1 to 1 form the goal line in front of the shot.
        List<String> out = run("join alice", "join bob", "tp 5 64 0", "as alice", BOOTS, "give mod_futbol_mayonesa:pelota", "give mod_futbol_mayonesa:detector_gol 3",
                "slot 1", "use -1 63 8", "use 0 63 8", "use 1 63 8", "slot 0", "use 0 63 1", "tick 20",
                "send charge_kick true", "tick 20", "send charge_kick false", "tick 30");
        // Exactly one announcement per player, even though the ball crosses three detectors.
        assertEquals(1, Game.count(out, "[alice chat] ⚽ ¡GOL! El balón cruzó la línea."));
        assertEquals(1, Game.count(out, "[bob chat] ⚽ ¡GOL! El balón cruzó la línea."));
    }

    @Test
    void ballScoresAgainAfterTheGoalPause() throws Exception {
        // One element that expands into three commands, so the same shot can be repeated.
        String shoot = "send charge_kick true\ntick 20\nsend charge_kick false";
        List<String> out = run("join alice", BOOTS, "give mod_futbol_mayonesa:pelota", "give mod_futbol_mayonesa:detector_gol 3",
                "setblock -1 64 12 stone", "setblock 0 64 12 stone", "setblock 1 64 12 stone",
                "slot 1", "use -1 63 8", "use 0 63 8", "use 1 63 8", "slot 0", "use 0 63 1", "tick 20",
                shoot, "tick 40", "frame", "tick 170", "cmd fmm tph", "tick 40", shoot, "tick 40");
        // A stone wall at z 12 bounces the ball back over the line during the goal pause, and that
        // second crossing is not announced.
        assertTrue(Game.ballPositions(out).get(0)[2] < 8, "volvió a cruzar la línea dentro de la pausa");
        // After the pause, `fmm tph` brings the ball back, and a second shot scores again.
        assertEquals(2, Game.count(out, "[alice chat] ⚽ ¡GOL! El balón cruzó la línea."));
    }

    @Test
    void staminaDrainsRecoversAndExhausts() throws Exception {
        List<String> out = run("join alice", BOOTS, "tick", "key forward down", "key sprint down", "tick 20", "status",
                "key forward up", "key sprint up", "tick 40", "key jump down", "tick 2", "key jump up", "tick 30", "status", "equip feet empty", "tick");
        assertTrue(has(out, "[alice bossbar] Estamina: 100% (GREEN)"));
        // 20 ticks of sprinting take the bar from 100% to 93%.
        assertTrue(has(out, "[alice bossbar] Estamina: 93% (GREEN)"), "correr gasta");
        assertTrue(has(out, "[alice status] effects saturation 1"));
        assertTrue(has(out, "modifiers [mod_futbol_mayonesa:boot_speed +0.3"), "modificador de velocidad al correr");
        assertTrue(out.stream().anyMatch(l -> l.matches("\\[alice actionbar\\] ⚡ V: \\d+\\.\\d km/h")));
        // After resting back to full, a jump costs 22, leaving 78%.
        assertTrue(has(out, "[alice bossbar] Estamina: 78% (GREEN)"), "saltar gasta 22");
        assertTrue(has(out, "[alice bossbar] (none)"), "sin botines no hay barra");

        // A 100-point jump cost empties the bar in a single jump, which causes exhaustion.
        config("estaminaCostoSalto", 100);
        out = run("join alice", BOOTS, "tick", "key jump down", "tick 2", "key jump up", "key forward down", "key sprint down", "tick 10",
                "status", "key forward up", "key sprint up", "tick 80");
        assertTrue(has(out, "[alice bossbar] ⚠️ AGOTADO (3s) (RED)"));
        assertTrue(has(out, "slowness 3 ("));
        // While exhausted, the boot speed modifier is removed and only base speed remains.
        assertTrue(has(out, "[alice status] movement speed 0.0550 modifiers []"), "agotado: lentitud y sin impulso");
        // After 80 ticks of rest the bar has refilled to 10%.
        assertTrue(has(out, "[alice bossbar] Estamina: 10% (RED)"), "descansando se recupera");
    }

    @Test
    void clubsAreRegisteredJoinedLeftAndDissolved() throws Exception {
        List<String> out = run("join alice", "join bob", "as alice", "give mod_futbol_mayonesa:casaca_futbol", "use",
                "send team_action 1 Tigres TIG 16728128 16777215", "tick", "status");
        // The club list is empty because alice opens the manager before any club exists. Action 1
        // then registers Tigres.
        assertTrue(has(out, "[alice payload] mod_futbol_mayonesa:open_team_manager OpenTeamManagerPayload[availableTeams=[], "));
        assertTrue(has(out, "[alice chat] ⚽ ¡Club 'Tigres' registrado con éxito!"));
        assertTrue(has(out, "[alice status] chest minecraft:leather_chestplate x1 \"Casaca de Tigres\" {minecraft:dyed_color=class_9282[comp_2384=16728128"));
        assertTrue(has(out, "{mod_futbol_mayonesa:team_name=Tigres} {mod_futbol_mayonesa:secondary_color=16777215}"));
        assertTrue(has(out, "[alice status] team Tigres prefix \"[TIG] \" colour RED"));
        assertTrue(has(out, "[alice chat] 👕 Vestido de team: Tigres"));
        assertFalse(has(out, "casaca_futbol x1"), "la casaca se gasta");

        // A restart on the same world. Action 2 joins a club, 4 dissolves it and 3 leaves. Bob's
        // first join fails without a casaca. The second succeeds and uses it up, so the third
        // fails again.
        out = again("join alice", "join bob", "send team_action 2 Tigres \"\" 0 0", CASACA, "send team_action 2 Tigres \"\" 0 0",
                "send team_action 2 Tigres \"\" 0 0", "tick", "status", "send team_action 4 Tigres \"\" 0 0", "send team_action 3 \"\" \"\" 0 0", "tick", "status");
        assertEquals(1, Game.count(out, "[bob chat] ⚽ Te has unido al club 'Tigres'."));
        assertEquals(2, Game.count(out, "[bob chat] ⚽ Necesitas una casaca en tu inventario."), "sin casaca no hay otra camiseta");
        assertEquals(1, Game.count(out, "[bob status] chest minecraft:leather_chestplate x1 \"Casaca de Tigres\""));
        assertFalse(has(out, "[bob status] slot"));
        assertTrue(has(out, "[bob status] team Tigres"));
        assertTrue(has(out, "[bob chat] ⚽ No eres el dueño o un operador para disolver este club."));
        assertTrue(has(out, "[bob actionbar] 👕 Te has quitado la casaca, saliste del club."));
        assertTrue(has(out, "[bob status] team none"));

        // A third launch on the same world, where alice as owner dissolves the club.
        out = again("join alice", "status", "send team_action 4 Tigres \"\" 0 0", "tick", "status");
        assertTrue(has(out, "[alice status] team Tigres"), "el club y sus miembros siguen tras reiniciar");
        assertTrue(has(out, "[alice chat] ⚽ El club 'Tigres' ha sido disuelto."));
        // The chestplate loses its club name and shows either the translated name or the raw
        // translation key.
        assertTrue(has(out, "[alice status] chest minecraft:leather_chestplate x1 \"Leather Tunic\"") || has(out, "[alice status] chest minecraft:leather_chestplate x1 \"item.minecraft.leather_chestplate\""));
        assertTrue(has(out, "[alice status] team none"));
    }

    @Test
    void clubRegistrationIsRefused() throws Exception {
        // Empty name, a too-long abbreviation and a too-long name give three invalid-data replies
        // before alice registers. Her second club hits the one-per-player limit, and bob reuses an
        // existing name.
        List<String> out = run("join alice", "join bob", "as alice",
                "send team_action 1 \"\" TIG 16728128 16777215", "send team_action 1 Tigres TOOLONG 16728128 16777215",
                "send team_action 1 UnNombreDemasiadoLargo TIG 16728128 16777215",
                CASACA, "send team_action 1 Tigres TIG 16728128 16777215", "send team_action 1 Leones LEO 3955176 0",
                "as bob", "send team_action 1 Tigres TIG 3955176 0");
        assertEquals(3, Game.count(out, "[alice chat] ⚽ Datos del equipo inválidos."));
        assertTrue(has(out, "[alice chat] ⚽ Ya has alcanzado el límite de 1 club registrado por ti."));
        assertTrue(has(out, "[bob chat] ⚽ El equipo 'Tigres' ya existe."));

        // 16 players times three lines each, plus one final registration attempt, makes 49 lines.
        String[] many = new String[49];
        for (int i = 0; i < 16; i++) {
            many[3 * i] = "join p" + i;
            many[3 * i + 1] = CASACA;
            many[3 * i + 2] = "send team_action 1 Club" + i + " C" + i + " 16728128 0";
        }
        many[48] = "send team_action 1 Otro OTR 16728128 0";
        out = run(many);
        // After 16 clubs exist, p15's extra attempt hits the server-wide limit.
        assertTrue(has(out, "[p15 chat] ⚽ El servidor alcanzó el límite máximo de 16 clubes creados."));
    }

    @Test
    void jerseyOffLeavesAndOnJoins() throws Exception {
        List<String> out = run("join alice", CASACA, "send team_action 1 Tigres TIG 16728128 16777215", "tick", "equip chest empty", "tick", "status",
                CASACA, "send team_action 2 Tigres \"\" 0 0", "tick", "status");
        assertTrue(has(out, "[alice actionbar] 👕 Te has quitado la casaca, saliste del club."));
        assertTrue(has(out, "[alice status] team none"));
        assertTrue(has(out, "[alice actionbar] 👕 Te has colocado la casaca del club: Tigres"));
        // One status after taking the jersey off and one after putting it back on.
        assertEquals(2, Game.count(out, "[alice status] team Tigres") + Game.count(out, "[alice status] team none"));
    }

    @Test
    void foulsBetweenRivalsOnly() throws Exception {
        // Bob and alice are both in Tigres, so the hit is neither a foul nor a push.
        List<String> out = run("join alice", "join bob", CASACA, "send team_action 1 Tigres TIG 16728128 0", "as alice",
                CASACA, "send team_action 2 Tigres \"\" 0 0", "tick", "attack bob", "tick", "as bob", "status");
        assertFalse(has(out, "FALTA"));
        assertTrue(has(out, "[bob status] pos 0.50 64.00 0.50"));

        // Carol stands 60 blocks away and must not receive the foul message. The second attack
        // happens away from the ball at x 20, which makes it a foul without the ball.
        out = run("join alice", "join bob", "join carol", "tp 60 64 0", "as alice", "give mod_futbol_mayonesa:pelota", "use 0 63 2", "tick 20",
                "attack bob", "tick", "as bob", "status", "as alice", "tp 20 64 0", "as bob", "tp 20 64 1", "as alice", "attack bob");
        assertTrue(has(out, "[bob chat] ⚠️ ¡FALTA! alice hizo falta a bob al disputar el balón."));
        assertFalse(has(out, "[carol chat] ⚠️ ¡FALTA!"));
        assertFalse(has(out, "[bob status] pos 0.50 64.00 0.50"), "empujado");
        assertTrue(has(out, "[alice chat] ⚠️ ¡FALTA SIN PELOTA! alice hizo falta a bob."));
    }

    @Test
    void operatorTeleportsTheNearestBall() throws Exception {
        // The first `tph` runs before any ball exists. The second pulls the ball placed at 5 63 5
        // back to alice at the start point.
        List<String> out = run("join alice", "join bob", "as alice", "cmd fmm tph", "give mod_futbol_mayonesa:pelota", "use 5 63 5", "tick",
                "tp 0.5 64 0.5", "cmd fmm tph", "tick 4", "frame", "as bob", "cmd fmm tph");
        assertTrue(has(out, "[alice chat] ⚽ No se encontró ninguna pelota en un radio de 100 bloques."));
        assertTrue(has(out, "[alice chat] ⚽ Pelota teletransportada a tu posición."));
        assertEquals(0.5, Game.ballPositions(out).get(0)[0], 1.0);
        assertEquals(0.5, Game.ballPositions(out).get(0)[2], 1.0);
        // For bob the command does not exist.
        assertTrue(has(out, "[bob chat] Unknown or incomplete command: fmm tph"));
    }

    @Test
    void leavingClearsThePlayer() throws Exception {
        List<String> out = run("join alice", "join bob", BOOTS, "tick", "leave", "as alice", BOOTS, "tick", "status",
                "join bob", "as alice", "leave", "join alice", "key forward down", "tick 5", "status");
        assertTrue(has(out, "[bob bossbar] Estamina: 100% (GREEN)"));
        assertTrue(has(out, "[alice chat] bob left the game"));
        assertTrue(has(out, "[alice bossbar] Estamina: 100% (GREEN)"));
        // No line addressed to bob may appear between his leaving and his rejoining.
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[bob") && out.indexOf(l) > out.indexOf("[alice chat] bob left the game")
                && out.indexOf(l) < out.lastIndexOf("[bob chat] bob joined the game")));
        // After alice leaves and rejoins, her forward key moves her again, so she is once more the
        // client-controlled player.
        assertTrue(has(out, "[alice status] pos 0.50 64.00 1."), "alice vuelve a ser la jugadora del cliente");
    }

    @Test
    void casacaTooltip() throws Exception {
        List<String> out = run("join alice", "give mod_futbol_mayonesa:casaca_futbol", "status");
        assertTrue(has(out, "[alice status] hand mod_futbol_mayonesa:casaca_futbol x1 \"Casaca\""));
        assertTrue(has(out, "tooltip: ⚽ Gestor de Equipos"));
        assertTrue(has(out, "tooltip: ℹ Haz Clic Derecho para abrir el menú de administración"));
    }

    private static String[] frames(int n) {
        String[] lines = new String[n];
        // Each element expands to one tick followed by a frame, so n elements yield n ball
        // positions.
        for (int i = 0; i < n; i++) lines[i] = "tick\nframe";
        return lines;
    }

    private static double[] last(List<String> out) {
        List<double[]> ball = Game.ballPositions(out);
        // Position from the final frame; fails if no ball was printed.
        return ball.get(ball.size() - 1);
    }

    static String[] concat(String[] first, String... rest) {
        // `copyOf` keeps `first` and pads the array with nulls, which are then overwritten by
        // `rest`.
        String[] all = java.util.Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }
}
