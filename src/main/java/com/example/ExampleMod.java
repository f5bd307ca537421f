/*
 * Runs the server side of a football game: items, a ball entity type, a goal-detector block, a
 * creative tab, an `fmm tph` command, network payloads and a per-tick loop. Per-player state lives
 * in static concurrent maps keyed by player UUID. Packet receivers for charging, short passes,
 * slide tackles, goalkeeper actions and team actions write those maps, and the END_SERVER_TICK
 * handler reads them, counts them down and turns them into stamina, a speed modifier, a boss bar
 * and an action-bar HUD. Club membership comes from a team-name component on the worn jersey
 * stack, checked against TeamSavedData and copied to the server scoreboard. DISCONNECT clears each
 * player's entries.
 */
package com.example;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1311;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1741;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4844;
import net.minecraft.class_4970;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9282;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point. Nothing here is registered until onInitialize runs, but the static item, block,
 * entity-type and component fields are built first, during class initialisation.
 */
public class ExampleMod implements ModInitializer {
    /**
     * Namespace for every identifier made by id(), and the logger name.
     */
    public static final String MOD_ID = "mod_futbol_mayonesa";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Client-to-server signal with no fields, so its codec is built from one fixed instance. The
     * receiver reacts to the packet's arrival alone.
     */
    public record GoalkeeperPunchPayload() implements class_8710 {
        public static final class_8710.class_9154<GoalkeeperPunchPayload> ID = new class_8710.class_9154<>(id("goalkeeper_punch"));
        public static final class_9139<ByteBuf, GoalkeeperPunchPayload> CODEC = class_9139.method_56431(new GoalkeeperPunchPayload());

        /**
         * Returns the ID that onInitialize registers, which links this record to its CODEC in the
         * payload registry.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Goalkeeper throw request. The receiver calls lanzarLejos when longThrow is true and
     * lanzarCerca when it is false.
     */
    public record GoalkeeperThrowPayload(boolean longThrow) implements class_8710 {
        public static final class_8710.class_9154<GoalkeeperThrowPayload> ID = new class_8710.class_9154<>(id("goalkeeper_throw"));
        /**
         * Maps the single boolean both ways: the record constructor builds the payload on decode,
         * and the longThrow accessor supplies the value on encode.
         */
        public static final class_9139<ByteBuf, GoalkeeperThrowPayload> CODEC = class_9135.field_48547.method_56432(
                GoalkeeperThrowPayload::new, GoalkeeperThrowPayload::longThrow
        );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Short-pass request with no fields. The receiver finds the target ball from the sender's
     * position and equipment alone.
     */
    public record ShortPassPayload() implements class_8710 {
        public static final class_8710.class_9154<ShortPassPayload> ID = new class_8710.class_9154<>(id("short_pass"));
        public static final class_9139<ByteBuf, ShortPassPayload> CODEC = class_9139.method_56431(new ShortPassPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Nine fixed club colours, each pairing an RGB integer with a text formatting and a Spanish
     * display name. updateScoreboardTeam uses the formatting to colour the scoreboard team.
     */
    public enum TeamColor {
        ROJO(16728128, class_124.field_1061, "Rojo"),
        AZUL(3955176, class_124.field_1078, "Azul"),
        VERDE(3991631, class_124.field_1060, "Verde"),
        AMARILLO(15259452, class_124.field_1054, "Amarillo"),
        NARANJA(15239484, class_124.field_1065, "Naranja"),
        CELESTE(3990248, class_124.field_1075, "Celeste"),
        MORADO(11484392, class_124.field_1064, "Morado"),
        BLANCO(16777215, class_124.field_1068, "Blanco"),
        NEGRO(1118481, class_124.field_1074, "Negro");

        public final int rgb;
        public final class_124 formatting;
        public final String name;

        TeamColor(int rgb, class_124 formatting, String name) {
            this.rgb = rgb;
            this.formatting = formatting;
            this.name = name;
        }

        /**
         * Linear scan for an exact RGB match. Any value not in the table falls back to BLANCO, so
         * callers always get a formatting and never null.
         */
        public static TeamColor getByRgb(int rgb) {
            for (TeamColor tc : values()) {
                if (tc.rgb == rgb) return tc;
            }
            return BLANCO;
        }
    }

    /**
     * The items and the block are created once as static finals here, and onInitialize registers
     * them under ids made by id().
     */
    public static final class_1792 PELOTA = new PelotaItem(new class_1792.class_1793().method_7889(1));
    public static final class_1792 ARQUERO_HELMET = new class_1738(class_1740.field_7890, class_1738.class_8051.field_41934, new class_1792.class_1793());
    public static final class_1792 BOTINES_DE_CUERO = new BotinesDeCueroItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793());
    public static final class_1792 CASACA_FUTBOL = new CasacaItem(new class_1792.class_1793().method_7889(1));
    /**
     * The detector block is built here and registered in onInitialize, together with a block item
     * under the same path.
     */
    public static final class_2248 DETECTOR_GOL = new DetectorGolBlock(class_4970.class_2251.method_9637().method_9629(-1.0f, 3600000.0F).method_9634().method_22488().method_42327());

    /**
     * Ball item: using it on a block places a ball entity at the hit position.
     */
    public static class PelotaItem extends class_1792 {
        public PelotaItem(class_1792.class_1793 settings) {
            super(settings);
        }

        /**
         * Spawning only happens in the branch where world.method_8608() is false. The same flag
         * goes to method_29236, so both branches return a result.
         */
        @Override
        public class_1269 method_7884(class_1838 context) {
            class_1937 world = context.method_8045();
            class_1657 player = context.method_8036();
            if (!world.method_8608()) {
                PelotaEntity pelota = new PelotaEntity(TIPO_PELOTA, world);
                // Starts from the Y of the hit position. The ball is lifted one block unless there
                // is a player and player.method_5715() is true; for example, a hit at y 64.0
                // spawns at 65.0, or at 64.0 in the second case.
                double spawnY = context.method_17698().field_1351;
                if (player == null || !player.method_5715()) spawnY += 1.0D;
                pelota.method_5814(context.method_17698().field_1352, spawnY, context.method_17698().field_1350);
                // Clears motion before the entity joins the world.
                pelota.method_18799(class_243.field_1353);
                world.method_8649(pelota);
                // With a player, the used stack is changed in one of two ways chosen by
                // method_31549().field_7477: the hand slot is replaced with field_8037, or the
                // stack shrinks by one. With no player, nothing is consumed.
                if (player != null) {
                    if (player.method_31549().field_7477) player.method_6122(context.method_20287(), class_1799.field_8037);
                    else context.method_8041().method_7934(1);
                }
            }
            return class_1269.method_29236(context.method_8045().method_8608());
        }
    }

    /**
     * Adds no behaviour of its own. Receivers and the tick loop recognise boots by comparing the
     * equipped stack's item with BOTINES_DE_CUERO, so this instance's identity is what matters.
     */
    public static class BotinesDeCueroItem extends class_1738 {
        public BotinesDeCueroItem(class_6880<class_1741> material, class_1738.class_8051 type, class_1792.class_1793 settings) { super(material, type, settings); }
    }

    /**
     * Jersey item. Right-clicking it opens the club manager, and registering or joining a club
     * uses one up through consumeCustomCasacaItem.
     */
    public static class CasacaItem extends class_1792 {
        public CasacaItem(class_1792.class_1793 settings) { super(settings); }

        @Override
        public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
            class_1799 stack = player.method_5998(hand);
            if (!world.method_8608()) {
                class_3222 serverPlayer = (class_3222) player;
                TeamSavedData teamData = TeamSavedData.get(serverPlayer.method_51469());
                sendOpenMenuPacket(serverPlayer, teamData);
            }
            return class_1271.method_29237(stack, world.method_8608());
        }

        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            tooltip.add(class_2561.method_43470("§a⚽ Gestor de Equipos"));
            tooltip.add(class_2561.method_43470("§8ℹ Haz Clic Derecho para abrir el menú de administración"));
        }
    }

    /**
     * Built statically so PelotaItem can refer to it. The name given to method_5905 matches the
     * "pelota_entity" path used when onInitialize registers it.
     */
    public static final class_1299<PelotaEntity> TIPO_PELOTA = class_1299.class_1300.<PelotaEntity>method_5903(PelotaEntity::new, class_1311.field_17715)
            .method_17687(0.5F, 0.5F).method_27299(20).method_27300(1).method_5905("pelota_entity");

    /**
     * Not final: it is assigned during onInitialize and stays null until then.
     */
    public static class_1761 GRUPO_FUTBOL;

    /**
     * Club name stored as a component on jersey stacks, with Codec.STRING for saving and a stream
     * codec for the network. The tick loop, the damage filter and the foul messages read it;
     * removeJerseyTags and untagCasacasMatching delete it.
     */
    public static final class_9331<String> TEAM_NAME = class_2378.method_10230(
            class_7923.field_49658,
            id("team_name"),
            class_9331.<String>method_57873().method_57881(Codec.STRING).method_57882(class_9135.field_48554).method_57880());

    /**
     * Secondary club colour kept on the jersey next to TEAM_NAME. assignVanillaJersey sets it, and
     * it is removed together with the name.
     */
    public static final class_9331<Integer> SECONDARY_COLOR = class_2378.method_10230(
            class_7923.field_49658,
            id("secondary_color"),
            class_9331.<Integer>method_57873().method_57881(Codec.INT).method_57882(class_9135.field_48550).method_57880());

    /**
     * Player-to-ball lookup. Every read in this class also checks pelota.getDueno() == player
     * before trusting the entry.
     */
    public static final Map<UUID, PelotaEntity> jugadorConPelota = new ConcurrentHashMap<>();
    /**
     * True between a charge press and its release. The ChargeKickPayload receiver sets it, and the
     * tick loop reads it to grow the charge and draw the power bar.
     */
    public static final Map<UUID, Boolean> playerIsCharging = new ConcurrentHashMap<>();
    /**
     * Charge length in ticks. The press resets it to 0, the tick loop raises it up to a
     * stamina-based cap, and the release passes it to the shot.
     */
    public static final Map<UUID, Integer> playerChargeTicks = new ConcurrentHashMap<>();
    /**
     * View angles captured when charging starts. The tick loop eases them toward the live view,
     * and the release hands them to shootFromCharge.
     */
    public static final Map<UUID, Float> playerStartingYaw = new ConcurrentHashMap<>();
    public static final Map<UUID, Float> playerStartingPitch = new ConcurrentHashMap<>();
    /**
     * Last club name announced in chat, so "Vestido de team" is printed once per change of worn
     * jersey rather than every tick.
     */
    private static final Map<UUID, String> lastTeamWorn = new ConcurrentHashMap<>();

    /**
     * Extra speed factor written as the boot_speed attribute modifier. It runs from 0 up to
     * FutbolConfig.botinesVelocidadMaximaMult, and exhaustion forces it to 0.
     */
    public static final Map<UUID, Float> playerSpeedMultiplier = new ConcurrentHashMap<>();
    /**
     * Ticks of sprint grace left after sprinting stops, so brief sprint drops still count as
     * running.
     */
    public static final Map<UUID, Integer> playerDecelBuffer = new ConcurrentHashMap<>();
    /**
     * Current stamina. A missing entry is read as MAX_STAMINA, so a player starts full.
     */
    public static final Map<UUID, Float> playerStamina = new ConcurrentHashMap<>();
    /**
     * Ground state from the previous tick, compared with the current one to detect the moment of a
     * jump.
     */
    public static final Map<UUID, Boolean> playerLastOnGround = new ConcurrentHashMap<>();
    /**
     * One stamina boss bar per player who wears boots or the goalkeeper helmet. It is created
     * lazily in the tick loop and removed when neither is worn, or on disconnect.
     */
    public static final Map<UUID, class_3213> playerStaminaBossBars = new ConcurrentHashMap<>();
    /**
     * Position from the previous tick. The difference gives horizontal speed in blocks per tick.
     */
    public static final Map<UUID, class_243> playerLastTickPosition = new ConcurrentHashMap<>();
    /**
     * Exhaustion lockout in ticks. While it is positive, stamina and the speed multiplier are held
     * at 0.
     */
    public static final Map<UUID, Integer> playerStaminaCooldown = new ConcurrentHashMap<>();
    /**
     * Ticks before passive stamina regeneration may resume. Every drainStamina call resets it to
     * 15.
     */
    public static final Map<UUID, Integer> playerRecoveryDelay = new ConcurrentHashMap<>();
    /**
     * Boss-bar progress is stamina / MAX_STAMINA, and regeneration is clamped to this value.
     */
    public static float MAX_STAMINA = 100.0F;

    /**
     * Subtracts stamina, clamped at 0, and delays regeneration. Reaching 0 outside a lockout
     * applies the configured class_1294.field_5909 effect, starts
     * FutbolConfig.estaminaAgotadoCooldownTicks of lockout and zeroes the speed multiplier.
     * Example: 5 stamina minus 8 gives 0, so the lockout starts; a later drain during the lockout
     * leaves 0 without reapplying the effect.
     */
    public static void drainStamina(class_1657 player, float amount) {
        // This early return leaves both stamina and the recovery delay untouched for players whose
        // method_31549().field_7477 is true.
        if (player.method_31549().field_7477) return;
        float current = playerStamina.getOrDefault(player.method_5667(), MAX_STAMINA);
        float newStamina = Math.max(0.0F, current - amount);
        playerStamina.put(player.method_5667(), newStamina);
        // Set on every call, even one that costs little, so any drain postpones regeneration for
        // another 15 ticks.
        playerRecoveryDelay.put(player.method_5667(), 15);
        int cooldown = playerStaminaCooldown.getOrDefault(player.method_5667(), 0);
        // The cooldown test keeps the effect and the lockout from restarting on each tick while
        // the player is already exhausted.
        if (newStamina <= 0 && cooldown <= 0) {
            player.method_6092(new class_1293(
                    class_1294.field_5909,
                    FutbolConfig.estaminaAgotadoSlownessTicks,
                    FutbolConfig.estaminaAgotadoSlownessAmplifier,
                    false, false, true
            ));
            playerStaminaCooldown.put(player.method_5667(), FutbolConfig.estaminaAgotadoCooldownTicks);
            playerStamina.put(player.method_5667(), 0.0F);
            playerSpeedMultiplier.put(player.method_5667(), 0.0F);
        }
    }

    /**
     * Header and chest cooldowns are only counted down here, in the tick loop. Possession cooldown
     * blocks a player from stealing: a robbed player gets 12 ticks and a tackled carrier gets 15.
     */
    public static final Map<UUID, Integer> playerHeaderCooldown = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> playerChestCooldown = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> playerPossessionCooldown = new ConcurrentHashMap<>();

    // Estado del HUD persistente y mensajes temporales del ActionBar (para evitar conflictos visuales)
    public static final Map<UUID, Boolean> playerHudActive = new ConcurrentHashMap<>();
    /**
     * Temporary message and its remaining ticks. The tick loop puts the message in front of the
     * HUD and counts it down.
     */
    public static final Map<UUID, String> playerTempActionBar = new ConcurrentHashMap<>();
    public static final Map<UUID, Integer> playerTempActionBarTicks = new ConcurrentHashMap<>();

    /**
     * Overwrites any message already pending, so the last call wins. A slide tackle hitting
     * several players leaves only the last "Derribaste a" text on the tackler's bar.
     */
    public static void setTempActionBar(class_1657 player, String message, int ticks) {
        playerTempActionBar.put(player.method_5667(), message);
        playerTempActionBarTicks.put(player.method_5667(), ticks);
    }

    /**
     * Sends the animation to every player in the given level, the animated player included. The
     * server argument is only checked for null; the recipients come from level.
     */
    public static void broadcastAnim(MinecraftServer server, class_3218 level, UUID playerId, int animId) {
        if (server == null) return;
        PlayAnimPayload payload = new PlayAnimPayload(playerId, animId);
        for (class_3222 p : level.method_18456()) ServerPlayNetworking.send(p, payload);
    }

    /**
     * Builds four lists in the same order so index i describes one club in each list. Clubs whose
     * getTeam returns null are skipped in every list together, which keeps the indices aligned.
     * The player's own club comes from getPlayerTeam.
     */
    public static void sendOpenMenuPacket(class_3222 player, TeamSavedData teamData) {
        List<String> teamNames = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Integer> secondaryColors = new ArrayList<>();
        List<String> abbreviations = new ArrayList<>();
        for (String teamName : teamData.getAllTeams()) {
            TeamSavedData.TeamInfo info = teamData.getTeam(teamName);
            if (info != null) {
                teamNames.add(teamName);
                colors.add(info.color);
                secondaryColors.add(info.secondaryColor);
                abbreviations.add(info.abbreviation);
            }
        }
        String current = teamData.getPlayerTeam(player.method_5667());
        ServerPlayNetworking.send(player, new OpenTeamManagerPayload(teamNames, colors, secondaryColors, abbreviations, current));
    }

    /**
     * Registers everything in order: config, block and items, creative tab, command, payload
     * types, packet receivers, the damage filter, the tick loop and the disconnect cleanup.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Iniciando Mod de Fútbol con animaciones!");
        // Loaded first because the receivers and the tick loop read FutbolConfig fields on every
        // call.
        FutbolConfig.load();
        // The block and its block item use the same path "detector_gol" in two different
        // registries.
        class_2378.method_10230(class_7923.field_41175, id("detector_gol"), DETECTOR_GOL);
        class_2378.method_10230(class_7923.field_41178, id("detector_gol"), new class_1747(DETECTOR_GOL, new class_1792.class_1793()));

        class_2378.method_10230(class_7923.field_41178, id("pelota"), PELOTA);
        class_2378.method_10230(class_7923.field_41178, id("arquero_helmet"), ARQUERO_HELMET);
        class_2378.method_10230(class_7923.field_41178, id("botines_de_cuero"), BOTINES_DE_CUERO);
        class_2378.method_10230(class_7923.field_41178, id("casaca_futbol"), CASACA_FUTBOL);
        class_2378.method_10230(class_7923.field_41177, id("pelota_entity"), TIPO_PELOTA);

        // Creative tab with the ball as its icon. It lists five entries and adds the manual book
        // only when createManual produced a non-empty stack.
        GRUPO_FUTBOL = class_2378.method_10230(class_7923.field_44687, id("futbol_tab"),
                FabricItemGroup.builder().method_47320(() -> new class_1799(PELOTA))
                        .method_47321(class_2561.method_43471("itemGroup.modid.futbol_tab"))
                        .method_47317((context, entries) -> {
                            entries.method_45421(PELOTA);
                            entries.method_45421(ARQUERO_HELMET);
                            entries.method_45421(BOTINES_DE_CUERO);
                            entries.method_45421(CASACA_FUTBOL);
                            entries.method_45421(DETECTOR_GOL);
                            // createManual returns an empty stack on any failure, and the check
                            // after it then leaves the book out.
                            class_1799 manual = createManual(context.comp_1253());
                            if (!manual.method_7960()) {
                                entries.method_45420(manual);
                            }
                        }).method_47324()
        );

        // Operator command "fmm tph", gated by source.method_9259(2). It moves the nearest ball
        // within the 100-block search area to one block above the caller and stops the ball's
        // motion.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("fmm")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("tph")
                            .executes(context -> {
                                class_3222 player = context.getSource().method_9207();
                                PelotaEntity nearestBall = null;
                                double minDist = Double.MAX_VALUE;
                                // Keeps the ball with the smallest method_5858 value. Starting
                                // minDist at Double.MAX_VALUE means the first ball found always
                                // replaces the null.
                                for (PelotaEntity pelota : player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(100.0))) {
                                    double dist = pelota.method_5858(player);
                                    if (dist < minDist) {
                                        minDist = dist;
                                        nearestBall = pelota;
                                    }
                                }
                                if (nearestBall != null) {
                                    nearestBall.method_5814(player.method_23317(), player.method_23318() + 1.0D, player.method_23321());
                                    nearestBall.method_18800(0, 0, 0);
                                    context.getSource().method_9226(() -> class_2561.method_43470("§a⚽ Pelota teletransportada a tu posición."), false);
                                } else {
                                    context.getSource().method_9213(class_2561.method_43470("§c⚽ No se encontró ninguna pelota en un radio de 100 bloques."));
                                }
                                // Returns 1 even when no ball was found; that case is reported to
                                // the caller through method_9213 instead.
                                return 1;
                            })
                    )
            );
        });

        // Registers the payload types before the receivers below, so each ID has a codec for its
        // direction: two server-to-client and six client-to-server.
        PayloadTypeRegistry.playS2C().register(OpenTeamManagerPayload.ID, OpenTeamManagerPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PlayAnimPayload.ID, PlayAnimPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TeamActionPayload.ID, TeamActionPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ChargeKickPayload.ID, ChargeKickPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ShortPassPayload.ID, ShortPassPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GoalkeeperThrowPayload.ID, GoalkeeperThrowPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SlideTacklePayload.ID, SlideTacklePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GoalkeeperPunchPayload.ID, GoalkeeperPunchPayload.CODEC);

        // Work is moved onto the server thread through execute. Only a player whose head slot
        // holds ARQUERO_HELMET may punch, and the break limits the punch to the first ball within
        // 3 blocks that the goalkeeper is not holding.
        ServerPlayNetworking.registerGlobalReceiver(GoalkeeperPunchPayload.ID, (payload, context) -> {
            context.player().field_13995.execute(() -> {
                class_1657 player = context.player();
                boolean esArquero = player.method_6118(class_1304.field_6169).method_31574(ARQUERO_HELMET);
                if (!esArquero) return;
                List<PelotaEntity> pelotas = player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(3.0));
                for (PelotaEntity pelota : pelotas) {
                    if (!pelota.isArqueroSosteniendo()) {
                        pelota.despejarConMano(player);
                        break;
                    }
                }
            });
        });

        // Club actions: 1 registers, 2 joins, 3 leaves, 4 dissolves; any other code only resends
        // the menu. Names are trimmed and abbreviations are trimmed and upper-cased. Each
        // rejection returns before the menu refresh at the end.
        ServerPlayNetworking.registerGlobalReceiver(TeamActionPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                int action = payload.actionType();
                String name = payload.teamName().trim();
                String abbrev = payload.abbreviation().trim().toUpperCase();
                int color = payload.colorRgb();
                int secColor = payload.secondaryColorRgb();
                TeamSavedData teamData = TeamSavedData.get((class_3218) player.method_37908());

                if (action == 1) { // Registrar
                    // After trimming, the name must be 1 to 16 characters and the abbreviation 1
                    // to 4. For example, " fcb " becomes "FCB" and is accepted.
                    if (name.isEmpty() || name.length() > 16 || abbrev.isEmpty() || abbrev.length() > 4) {
                        player.method_7353(class_2561.method_43470("§c⚽ Datos del equipo inválidos."), false); return;
                    }
                    if (teamData.isTeamRegistered(name)) {
                        player.method_7353(class_2561.method_43470("§c⚽ El equipo '" + name + "' ya existe."), false); return;
                    }
                    // Server-wide cap: a seventeenth club is refused while 16 are registered.
                    if (teamData.getAllTeams().size() >= 16) {
                        player.method_7353(class_2561.method_43470("§c⚽ El servidor alcanzó el límite máximo de 16 clubes creados."), false);
                        return;
                    }
                    // Counts the clubs whose stored owner equals the sender, which limits each
                    // player to owning one club.
                    int ownedCount = 0;
                    for (String tName : teamData.getAllTeams()) {
                        if (player.method_5667().equals(teamData.getOwner(tName))) {
                            ownedCount++;
                        }
                    }
                    if (ownedCount >= 1) {
                        player.method_7353(class_2561.method_43470("§c⚽ Ya has alcanzado el límite de 1 club registrado por ti."), false);
                        return;
                    }
                    // The jersey is used up only after every other check has passed, so a rejected
                    // request costs nothing.
                    if (!consumeCustomCasacaItem(player)) {
                        player.method_7353(class_2561.method_43470("§c⚽ Necesitas una casaca en tu inventario."), false); return;
                    }
                    teamData.registerTeam(name, player.method_5667(), color, secColor, abbrev);
                    // Creates or updates the scoreboard team with its prefix and colour.
                    // Membership is not written here: the tick loop sees the new jersey's name
                    // differ from the saved club, then records it and joins the scoreboard team.
                    updateScoreboardTeam(player.method_5682(), name, abbrev, color);
                    player.method_7353(class_2561.method_43470("§a⚽ ¡Club '" + name + "' registrado con éxito!"), false);
                    assignVanillaJersey(player, name, color, secColor);
                } else if (action == 2) { // Unirse
                    if (!teamData.isTeamRegistered(name)) {
                        player.method_7353(class_2561.method_43470("§c⚽ El club especificado no existe."), false); return;
                    }
                    if (!consumeCustomCasacaItem(player)) {
                        player.method_7353(class_2561.method_43470("§c⚽ Necesitas una casaca en tu inventario."), false); return;
                    }
                    // The jersey is coloured from the stored club data, not from the colours in
                    // the request.
                    TeamSavedData.TeamInfo info = teamData.getTeam(name);
                    player.method_7353(class_2561.method_43470("§a⚽ Te has unido al club '" + name + "'."), false);
                    assignVanillaJersey(player, name, info.color, info.secondaryColor);
                } else if (action == 3) { // Salir
                    // Only strips the worn jersey. On the next tick the loop finds no club name
                    // there, clears the saved club and leaves the scoreboard team.
                    player.method_7353(class_2561.method_43470("§e⚽ Has salido del club."), false);
                    removeJerseyTags(player);
                } else if (action == 4) { // Disolver
                    if (!teamData.isTeamRegistered(name)) {
                        player.method_7353(class_2561.method_43470("§c⚽ El club especificado no existe."), false); return;
                    }
                    UUID owner = teamData.getOwner(name);
                    // Dissolving is allowed when no owner is stored, when the sender is the owner,
                    // or when player.method_5687(2) is true.
                    if (owner != null && !owner.equals(player.method_5667()) && !player.method_5687(2)) {
                        player.method_7353(class_2561.method_43470("§c⚽ No eres el dueño o un operador para disolver este club."), false);
                    } else {
                        // Removes the scoreboard team, then the saved record, then the tags on
                        // online players' jerseys. A jersey that keeps the name, such as one held
                        // offline, counts as no club in the tick loop because the name is no
                        // longer registered.
                        deleteScoreboardTeam(player.method_5682(), name);
                        teamData.unregisterTeam(name);
                        player.method_7353(class_2561.method_43470("§a⚽ El club '" + name + "' ha sido disuelto."), false);
                        untagCasacasMatching(player.method_5682(), name);
                    }
                }
                sendOpenMenuPacket(player, teamData);
            });
        });

        // Returning false from ALLOW_DAMAGE cancels the damage. Every hit where both attacker and
        // target are players is cancelled. Teammates get nothing more; other hits are announced as
        // fouls, push the target and play a sound. Damage from anything else passes through.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof class_1657 targetPlayer) {
                class_1297 attackerEntity = source.method_5529();
                if (attackerEntity instanceof class_1657 attackerPlayer) {
                    class_1799 targetChest = targetPlayer.method_6118(class_1304.field_6174);
                    class_1799 attackerChest = attackerPlayer.method_6118(class_1304.field_6174);
                    
                    boolean sameTeam = false;
                    // Both players must wear a stack of class_1802.field_8577 with the same
                    // non-empty TEAM_NAME to count as teammates. A missing or untagged jersey on
                    // either side means the hit is treated as a foul.
                    if (targetChest.method_31574(class_1802.field_8577) && attackerChest.method_31574(class_1802.field_8577)) {
                        String targetTeam = targetChest.method_57824(TEAM_NAME);
                        String attackerTeam = attackerChest.method_57824(TEAM_NAME);
                        if (targetTeam != null && attackerTeam != null && !targetTeam.isEmpty() && targetTeam.equals(attackerTeam)) {
                            sameTeam = true;
                        }
                    }

                    if (sameTeam) {
                        return false; // NO dañar a un compañero de equipo
                    }

                    // Radio de detección de Falta para disputar balón rival (Steal) establecido a 4.0 bloques
                    List<PelotaEntity> pelotas = attackerPlayer.method_37908().method_18467(PelotaEntity.class, attackerPlayer.method_5829().method_1014(4.0));
                    if (pelotas.isEmpty()) {
                        // Balls near the target are only searched when none are within 4 blocks of
                        // the attacker. The result only chooses which foul message to send.
                        pelotas = targetPlayer.method_37908().method_18467(PelotaEntity.class, targetPlayer.method_5829().method_1014(4.0));
                    }

                    String nombreAtacante = "§e" + attackerPlayer.method_5820() + "§r";
                    String nombreVictima = "§e" + targetPlayer.method_5820() + "§r";

                    if (!pelotas.isEmpty()) {
                        class_2561 msgFalta = class_2561.method_43470("§c⚠️ ¡FALTA! " + nombreAtacante + " §chizo falta a " + nombreVictima + " al disputar el balón.");
                        // Sent to each player in the attacker's world whose method_5739 distance
                        // to the attacker is under 40.
                        for (class_1657 p : attackerPlayer.method_37908().method_18456()) {
                            if (p.method_5739(attackerPlayer) < 40.0F) p.method_7353(msgFalta, false);
                        }
                    } else {
                        class_2561 msgFaltaSinPelota = class_2561.method_43470("§c⚠️ ¡FALTA SIN PELOTA! " + nombreAtacante + " §chizo falta a " + nombreVictima + ".");
                        for (class_1657 p : attackerPlayer.method_37908().method_18456()) {
                            if (p.method_5739(attackerPlayer) < 40.0F) p.method_7353(msgFaltaSinPelota, false);
                        }
                    }

                    // Empuje y animación de golpe al jugador rival
                    targetPlayer.method_18800(attackerPlayer.method_5720().field_1352 * 0.4D, 0.15D, attackerPlayer.method_5720().field_1350 * 0.4D);
                    // Set after each velocity change this class makes on entities, including the
                    // balls and tackle targets below.
                    targetPlayer.field_6037 = true;
                    targetPlayer.method_37908().method_8421(targetPlayer, (byte) 2);
                    targetPlayer.method_37908().method_43128(null, targetPlayer.method_23317(), targetPlayer.method_23318(), targetPlayer.method_23321(), class_3417.field_14840, class_3419.field_15248, 1.0F, 1.0F);
                    
                    return false; // Bloquear daño de PvP
                }
            }
            return true;
        });

        // Charge-kick receiver. On press it either steals a nearby ball or starts a charge; on
        // release it shoots, or it makes a charged long throw when the sender is a goalkeeper
        // holding the ball. Players without boots are never left charging.
        ServerPlayNetworking.registerGlobalReceiver(ChargeKickPayload.ID, (payload, context) -> {
            context.player().field_13995.execute(() -> {
                class_1657 player = context.player();
                boolean tieneBotines = player.method_6118(class_1304.field_6166).method_31574(BOTINES_DE_CUERO);
                if (!tieneBotines) { playerIsCharging.put(player.method_5667(), false); return; }

                boolean holdsPelotaItem = player.method_5998(class_1268.field_5808).method_31574(PELOTA) || player.method_5998(class_1268.field_5810).method_31574(PELOTA);

                if (payload.charging()) {
                    // A press only counts with an empty main hand, method_5715 false and no ball
                    // item in either hand; otherwise charging is cleared.
                    if (player.method_5998(class_1268.field_5808).method_7960() && !player.method_5715() && !holdsPelotaItem) {
                        List<PelotaEntity> pelotas = player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(2.5D));
                        boolean robbed = false;
                        for (PelotaEntity pelota : pelotas) {
                            // Only balls owned by someone other than the sender can be stolen,
                            // within the 2.5-block search area.
                            if (pelota.getDueno() != null && pelota.getDueno() != player) {
                                class_1657 victima = pelota.getDueno();
                                
                                // Verificar enfriamiento de robo de posesión (12 ticks = 0.6 seg)
                                int possessionCd = playerPossessionCooldown.getOrDefault(player.method_5667(), 0);
                                // This is the thief's own cooldown, so while it is positive every
                                // candidate ball is skipped. A player robbed a moment ago has 12
                                // ticks, about 0.6 s at 20 ticks per second, before stealing back.
                                if (possessionCd > 0) {
                                    continue; // Recién te acaban de robar el balón, intenta de nuevo en un instante
                                }

                                pelota.emitirMensaje(player, "§a⚔️ Recuperaste el balón", "§a⚔️ {jugador} §ale robó el balón a §c" + victima.method_5820(), true);
                                
                                setTempActionBar(victima, "§c⚠️ " + player.method_5820() + " te robó el balón", 60);
                                
                                broadcastAnim(player.method_5682(), (class_3218) player.method_37908(), player.method_5667(), 4);
                                
                                // Descontar estamina por el forcejeo
                                drainStamina(player, FutbolConfig.estaminaCostoRobar);
                                
                                // Enfriar la posesión del rival víctima
                                playerPossessionCooldown.put(victima.method_5667(), 12);
                                
                                // Ownership changes last, after the messages and costs that name
                                // the victim.
                                pelota.setDueno(player);
                                robbed = true; break;
                            }
                        }
                        // Charging starts only when nothing was stolen. Ticks reset to 0 and the
                        // current view is saved as the shot's reference angles.
                        if (!robbed) {
                            playerIsCharging.put(player.method_5667(), true);
                            playerChargeTicks.put(player.method_5667(), 0);
                            playerStartingYaw.put(player.method_5667(), player.method_36454());
                            playerStartingPitch.put(player.method_5667(), player.method_36455());
                        } else playerIsCharging.put(player.method_5667(), false);
                    } else playerIsCharging.put(player.method_5667(), false);
                } else {
                    playerIsCharging.put(player.method_5667(), false);
                    // Drops any pending temporary message, so the next tick shows the HUD without
                    // it.
                    playerTempActionBar.remove(player.method_5667());
                    // If no press was recorded, these defaults give 0 ticks and the current view.
                    int ticks = playerChargeTicks.getOrDefault(player.method_5667(), 0);
                    float startingYaw = playerStartingYaw.getOrDefault(player.method_5667(), player.method_36454());
                    float startingPitch = playerStartingPitch.getOrDefault(player.method_5667(), player.method_36455());
                    
                    if (player.method_5998(class_1268.field_5808).method_7960() && !holdsPelotaItem) {
                        List<PelotaEntity> pelotas = player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(3.5D));
                        for (PelotaEntity pelota : pelotas) {
                            // Considers balls the sender owns or any ball closer than 2.8 blocks
                            // within the 3.5-block search area.
                            if (pelota.getDueno() == player || pelota.method_5739(player) < 2.8D) {
                                if (pelota.isArqueroSosteniendo()) {
                                    if (pelota.getDueno() == player) {
                                        // A goalkeeper-held ball is thrown only by its owner, and
                                        // the loop goes on to the other balls afterwards.
                                        pelota.lanzarLejosCargado(player, ticks);
                                    }
                                } else {
                                    double relY = pelota.method_23318() - player.method_23318();
                                    // Solo chute si la pelota está rodando por el suelo (a menos de medio bloque de altura)
                                    if (relY < 0.5D) {
                                        // The break shoots at most one loose ball per release.
                                        pelota.shootFromCharge(player, ticks, startingYaw, startingPitch);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Resets the charge and removes the saved angles, so the next press stores
                    // fresh ones.
                    playerChargeTicks.put(player.method_5667(), 0);
                    playerStartingYaw.remove(player.method_5667());
                    playerStartingPitch.remove(player.method_5667());
                }
            });
        });

        // Short-pass receiver, boots required. With an empty main hand it first tries a steal,
        // with the same cooldown and costs as a charge press, and otherwise passes the first
        // suitable ball. Goalkeepers search 3.5 blocks, other players 2.5.
        ServerPlayNetworking.registerGlobalReceiver(ShortPassPayload.ID, (payload, context) -> {
            context.player().field_13995.execute(() -> {
                class_1657 player = context.player();
                boolean tieneBotines = player.method_6118(class_1304.field_6166).method_31574(BOTINES_DE_CUERO);
                if (!tieneBotines) return;

                if (player.method_5998(class_1268.field_5808).method_7960()) {
                    boolean esArquero = player.method_6118(class_1304.field_6169).method_31574(ARQUERO_HELMET);
                    double rangoBusqueda = esArquero ? 3.5D : 2.5D;
                    List<PelotaEntity> pelotas = player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(rangoBusqueda));
                    
                    // Revisar si podemos robar primero
                    boolean robbed = false;
                    for (PelotaEntity pelota : pelotas) {
                        if (pelota.getDueno() != null && pelota.getDueno() != player) {
                            class_1657 victima = pelota.getDueno();
                            
                            int possessionCd = playerPossessionCooldown.getOrDefault(player.method_5667(), 0);
                            if (possessionCd > 0) {
                                continue;
                            }

                            pelota.emitirMensaje(player, "§a⚔️ Recuperaste el balón", "§a⚔️ {jugador} §ale robó el balón a §c" + victima.method_5820(), true);
                            setTempActionBar(victima, "§c⚠️ " + player.method_5820() + " te robó el balón", 60);
                            broadcastAnim(player.method_5682(), (class_3218) player.method_37908(), player.method_5667(), 4);
                            
                            drainStamina(player, FutbolConfig.estaminaCostoRobar);
                            playerPossessionCooldown.put(victima.method_5667(), 12);
                            
                            pelota.setDueno(player);
                            robbed = true;
                            break;
                        }
                    }
                    
                    if (!robbed) {
                        // Si no se pudo robar, hacer pase corto normal
                        for (PelotaEntity pelota : pelotas) {
                            // The distance limit equals the search size, so a ball near a corner
                            // of the search box can still be too far.
                            if (pelota.getDueno() == player || pelota.method_5739(player) < rangoBusqueda) {
                                if (!pelota.isArqueroSosteniendo()) {
                                    double relY = pelota.method_23318() - player.method_23318();
                                    // Only balls less than half a block above the sender's feet
                                    // can be passed; a ball held by a goalkeeper is skipped.
                                    if (relY < 0.5D) {
                                        pelota.realizarPaseCorto(player);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        });

        // Goalkeeper throw receiver. It trusts the jugadorConPelota entry only if the ball passes
        // method_5805, is owned by the sender and is held by the goalkeeper. Then it calls
        // method_23667 for the main hand.
        ServerPlayNetworking.registerGlobalReceiver(GoalkeeperThrowPayload.ID, (payload, context) -> {
            context.player().field_13995.execute(() -> {
                class_1657 player = context.player();
                PelotaEntity pelota = jugadorConPelota.get(player.method_5667());
                if (pelota != null && pelota.method_5805() && pelota.getDueno() == player && pelota.isArqueroSosteniendo()) {
                    if (payload.longThrow()) pelota.lanzarLejos(player);
                    else pelota.lanzarCerca(player);
                    player.method_23667(class_1268.field_5808, true);
                }
            });
        });

        // Slide tackle receiver. The sender must not wear the goalkeeper helmet, must pass
        // method_24828 and must wear boots. It pays stamina, launches the sender forward, knocks
        // away nearby balls and players, and announces the outcome.
        ServerPlayNetworking.registerGlobalReceiver(SlideTacklePayload.ID, (payload, context) -> {
            context.player().field_13995.execute(() -> {
                class_3222 player = context.player();
                boolean tieneBotines = player.method_6118(class_1304.field_6166).method_31574(BOTINES_DE_CUERO);
                boolean esArquero = player.method_6118(class_1304.field_6169).method_31574(ARQUERO_HELMET);
                
                if (esArquero) return; // El arquero no se puede barrer
                
                if (!player.method_24828()) return; // Nada en el aire
                if (!tieneBotines) return;

                float stamina = playerStamina.getOrDefault(player.method_5667(), MAX_STAMINA);
                // Checked before draining. Example: with a cost of 20, 19.5 stamina is refused
                // with a message, while exactly 20 goes to 0 and drainStamina starts the
                // exhaustion lockout.
                if (stamina < FutbolConfig.estaminaCostoBarrida) { 
                    setTempActionBar(player, "§c⚠️ No tienes suficiente estamina para barrerte.", 60);
                    return; 
                }
                drainStamina(player, FutbolConfig.estaminaCostoBarrida);

                class_243 mirada = player.method_5720();
                double slideSpeed = FutbolConfig.barridaFuerzaBase;
                
                // Impulso de la barrida en la dirección de la mirada
                player.method_18800(mirada.field_1352 * slideSpeed, -0.1D, mirada.field_1350 * slideSpeed);
                player.field_6037 = true;
                broadcastAnim(player.method_5682(), player.method_51469(), player.method_5667(), 4); 

                // Balls within 1.8 blocks and other players within 1.5 blocks are the ones
                // affected. The filter keeps the sender out of the target list.
                List<PelotaEntity> pelotas = player.method_37908().method_18467(PelotaEntity.class, player.method_5829().method_1014(1.8D));
                List<class_1657> targets = player.method_37908().method_8390(class_1657.class, player.method_5829().method_1014(1.5D), e -> e != player);

                // VALIDACIÓN DE AFECTADOS (A QUIÉN SE LLEVÓ)
                boolean tocoBalon = !pelotas.isEmpty();
                boolean tocoJugador = !targets.isEmpty();

                // Mapear en qué pelota transportaba el balón cada rival
                Map<class_1657, PelotaEntity> targetPelotas = new HashMap<>();
                for (class_1657 target : targets) {
                    PelotaEntity pelota = jugadorConPelota.get(target.method_5667());
                    if (pelota != null && pelota.getDueno() == target) {
                        targetPelotas.put(target, pelota);
                    }
                }

                // Each ball in range is pushed along the look direction, loses its owner, records
                // the tackler as last toucher and cannot be picked up for 12 ticks.
                for (PelotaEntity pelota : pelotas) {
                    pelota.method_18800(mirada.field_1352 * 0.75D, 0.15D, mirada.field_1350 * 0.75D);
                    pelota.ultimoDuenoId = player.method_5667();
                    pelota.setDueno(null);
                    pelota.ticksSinControl = 12; // Ignorar recogida rápida (0.6s)
                    pelota.field_6037 = true;
                    pelota.sonarGolpe(0.6F, 0.9F, 1.1F, class_3417.field_14840);
                }

                // Retribución interactiva: Derribar rivales y quitarles el balón
                for (class_1657 target : targets) {
                    target.method_18800(mirada.field_1352 * 0.4D, 0.15D, mirada.field_1350 * 0.4D);
                    target.field_6037 = true;
                    target.method_6092(new class_1293(class_1294.field_5909, 40, 1));
                    target.method_37908().method_8421(target, (byte) 2); 
                    target.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15115, target.method_5634(), 1.0F, 1.0F);
                    setTempActionBar(target, "§c⚠️ ¡Te barrieron!", 60);
                    setTempActionBar(player, "§a⚔️ Derribaste a " + target.method_5820(), 60);

                    // Retribución: si el rival llevaba el balón, pierde la posesión y el balón salta al aire
                    PelotaEntity pelota = targetPelotas.get(target);
                    if (pelota != null) {
                        pelota.method_18800(mirada.field_1352 * 0.95D, 0.22D, mirada.field_1350 * 0.95D);
                        pelota.setDueno(null);
                        // If this ball was also in the tackler's range, this replaces the
                        // tackler's id set in the ball loop, and the stronger push replaces the
                        // earlier one.
                        pelota.ultimoDuenoId = target.method_5667();
                        pelota.ticksSinControl = 15; // Ignorar recogida durante 15 ticks
                        pelota.field_6037 = true;
                        playerPossessionCooldown.put(target.method_5667(), 15); // El rival que perdió el balón no puede robar durante 15 ticks
                    }
                }

                // Mensajes espectaculares basados en los hitos de la barrida
                if (tocoBalon && tocoJugador) {
                    pelotas.get(0).emitirMensaje(player, "§e⚔️ ¡Barrida temeraria!", "§e⚔️ {jugador} §efue al suelo y conectó el balón, pero se llevó puesto a su rival.", true);
                } else if (tocoBalon && !tocoJugador) {
                    pelotas.get(0).emitirMensaje(player, "§a⚔️ ¡Barrida limpia!", "§a⚔️ {jugador} §ase barrió limpiamente y despejó el balón.", true);
                } else if (!tocoBalon && tocoJugador) {
                    // Falta directa (Hizo falta sin mediar por el balón)
                    String team = "";
                    class_1799 chest = player.method_6118(class_1304.field_6174);
                    if (chest.method_31574(class_1802.field_8577)) {
                        String t = chest.method_57824(TEAM_NAME);
                        if (t != null && !t.isEmpty()) team = " §7[" + t + "]";
                    }
                    String nombreAtacante = "§e" + player.method_5820() + team + "§r";
                    String targetTeam = "";
                    class_1799 targetChest = targets.get(0).method_6118(class_1304.field_6174);
                    if (targetChest.method_31574(class_1802.field_8577)) {
                        String t = targetChest.method_57824(TEAM_NAME);
                        if (t != null && !t.isEmpty()) targetTeam = " §7[" + t + "]";
                    }
                    String nombreVictima = "§e" + targets.get(0).method_5820() + targetTeam + "§r";
                    
                    class_2561 msgFalta = class_2561.method_43470("§c⚠️ ¡FALTA DIRECTA! " + nombreAtacante + " §cderribó a " + nombreVictima + " §csin tocar el balón.");
                    for (class_1657 p : player.method_37908().method_18456()) {
                        if (p.method_5739(player) < 40.0F) p.method_7353(msgFalta, false);
                    }
                }
            });
        });

        // Runs once per server tick for every online player. In order it syncs the club, announces
        // jersey changes, measures speed, counts down cooldowns, charges for jumps and running,
        // regenerates stamina, updates the speed modifier and boss bar, and builds the action-bar
        // HUD.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 chest = player.method_6118(class_1304.field_6174);
                // The club name comes from the worn jersey, trimmed, or stays empty when there is
                // no tagged jersey.
                String itemTeam = "";
                if (chest.method_31574(class_1802.field_8577)) {
                    String t = chest.method_57824(TEAM_NAME);
                    if (t != null) itemTeam = t.trim();
                }
                TeamSavedData teamData = TeamSavedData.get(player.method_51469());
                String savedTeam = teamData.getPlayerTeam(player.method_5667()).trim();

                // The comparison ignores case: a saved "Rojos" with a jersey reading "rojos"
                // changes nothing. On any other mismatch the player leaves their scoreboard team
                // first, then joins the worn club or is cleared.
                if (!itemTeam.equalsIgnoreCase(savedTeam)) {
                    leaveScoreboardTeam(player);
                    // Names not registered in TeamSavedData, such as those of dissolved clubs,
                    // count as no club.
                    if (!itemTeam.isEmpty() && teamData.isTeamRegistered(itemTeam)) {
                        teamData.setPlayerTeam(player.method_5667(), itemTeam);
                        joinScoreboardTeam(player, itemTeam);
                        setTempActionBar(player, "§a👕 Te has colocado la casaca del club: §6" + itemTeam, 60);
                    } else {
                        teamData.setPlayerTeam(player.method_5667(), ""); 
                        setTempActionBar(player, "§e👕 Te has quitado la casaca, saliste del club.", 60);
                    }
                }

                // Separate from the sync above. It uses the untrimmed name and only prints a chat
                // line when the worn name differs from the one last announced.
                String currentTeam = chest.method_31574(class_1802.field_8577) ? chest.method_57824(TEAM_NAME) : null;
                String lastTeam = lastTeamWorn.get(player.method_5667());
                if (currentTeam != null && !currentTeam.isEmpty()) {
                    if (!currentTeam.equals(lastTeam)) {
                        player.method_7353(class_2561.method_43470("§a👕 Vestido de team: §6" + currentTeam), false);
                        lastTeamWorn.put(player.method_5667(), currentTeam);
                    }
                } else {
                    if (lastTeam != null) lastTeamWorn.remove(player.method_5667());
                }

                boolean tieneBotines = player.method_6118(class_1304.field_6166).method_31574(BOTINES_DE_CUERO);
                boolean esArquero = player.method_6118(class_1304.field_6169).method_31574(ARQUERO_HELMET);
                boolean necesitaEstamina = tieneBotines || esArquero;
                
                // Efecto pasivo si tiene botines
                if (tieneBotines) player.method_6092(new class_1293(class_1294.field_5922, 40, 0, false, false, true));

                float currentMult = playerSpeedMultiplier.getOrDefault(player.method_5667(), 0.0F);
                class_243 lastPos = playerLastTickPosition.get(player.method_5667());
                class_243 currentPos = player.method_19538();
                double dx = 0.0;
                double dz = 0.0;
                // Without a stored position, the first tick after joining measures 0 movement.
                if (lastPos != null) {
                    dx = currentPos.field_1352 - lastPos.field_1352;
                    dz = currentPos.field_1350 - lastPos.field_1350;
                }
                playerLastTickPosition.put(player.method_5667(), currentPos);

                // Example: moving 0.3 in X and 0.4 in Z gives 0.5 blocks per tick, which the
                // speedometer later shows as 36.0 km/h.
                double horizontalSpeed = Math.sqrt(dx * dx + dz * dz);
                // Movement under 0.005 blocks per tick counts as standing still, so small position
                // jitter neither drains stamina nor switches to the walking regeneration rate.
                boolean isMovingHorizontally = horizontalSpeed > 0.005D;

                float stamina = playerStamina.getOrDefault(player.method_5667(), MAX_STAMINA);
                boolean lastOnGround = playerLastOnGround.getOrDefault(player.method_5667(), true);
                boolean currentOnGround = player.method_24828();
                playerLastOnGround.put(player.method_5667(), currentOnGround);

                int cooldown = playerStaminaCooldown.getOrDefault(player.method_5667(), 0);
                if (cooldown > 0) {
                    // Counted down before it is used, so the running and lockout checks below see
                    // this tick's reduced value.
                    cooldown--;
                    playerStaminaCooldown.put(player.method_5667(), cooldown);
                }

                // Decrementar de forma segura los contadores de enfriamiento del juego
                int hCd = playerHeaderCooldown.getOrDefault(player.method_5667(), 0);
                if (hCd > 0) playerHeaderCooldown.put(player.method_5667(), hCd - 1);

                int cCd = playerChestCooldown.getOrDefault(player.method_5667(), 0);
                if (cCd > 0) playerChestCooldown.put(player.method_5667(), cCd - 1);

                int pCd = playerPossessionCooldown.getOrDefault(player.method_5667(), 0);
                if (pCd > 0) playerPossessionCooldown.put(player.method_5667(), pCd - 1);

                // The recovery delay counts down here, so regeneration starts about 15 ticks after
                // the last drain.
                int recDelay = playerRecoveryDelay.getOrDefault(player.method_5667(), 0);
                if (recDelay > 0) playerRecoveryDelay.put(player.method_5667(), recDelay - 1);

                // Detectar salto y restar estamina
                if (lastOnGround && !currentOnGround && player.method_18798().field_1351 > 0.0 && !player.method_31549().field_7477) {
                    float cost = (float) FutbolConfig.estaminaCostoSalto;
                    if (esArquero) cost *= 0.3F;
                    drainStamina(player, cost);
                    // Re-read because drainStamina may have just emptied stamina and started a
                    // lockout.
                    stamina = playerStamina.getOrDefault(player.method_5667(), 0.0F);
                    cooldown = playerStaminaCooldown.getOrDefault(player.method_5667(), 0);
                }

                // Buffer de desaceleración para fluidez sin recortes de stamina ni acelerón brusco
                boolean isSprintingIntent = player.method_5624();
                int decelBuffer = playerDecelBuffer.getOrDefault(player.method_5667(), 0);
                if (isSprintingIntent) {
                    // The buffer counts down from 4 after the last sprinting tick, so the next 3
                    // ticks still count as running (3, 2, 1) and the fourth does not.
                    decelBuffer = 4; // Se mantiene 4 ticks tras soltar el sprint para una desaceleración fluida
                } else {
                    if (decelBuffer > 0) decelBuffer--;
                }
                playerDecelBuffer.put(player.method_5667(), decelBuffer);

                boolean estaCorriendoContinuo = (isSprintingIntent || decelBuffer > 0) && isMovingHorizontally;

                // Lógica de agotamiento de estamina y multiplicador
                if (necesitaEstamina && estaCorriendoContinuo && cooldown <= 0) {
                    if (tieneBotines) {
                        currentMult = Math.min((float) FutbolConfig.botinesVelocidadMaximaMult, currentMult + (float) FutbolConfig.botinesAceleracionMult);
                    }
                    if (currentOnGround) {
                        // Consumir estamina por cada tick corriendo en el suelo
                        drainStamina(player, (float) FutbolConfig.estaminaCostoCorrer);
                        stamina = playerStamina.getOrDefault(player.method_5667(), 0.0F);
                        cooldown = playerStaminaCooldown.getOrDefault(player.method_5667(), 0);
                    }
                } else {
                    // Desacelerar velocidad (no afecta estamina, y descansa)
                    if (currentOnGround) {
                        // Slows down only on the ground, so the speed gained in the air is kept
                        // until landing.
                        currentMult = Math.max(0.0F, currentMult - (float) FutbolConfig.botinesDesaceleracionMult);
                    }
                    
                    int currentDelay = playerRecoveryDelay.getOrDefault(player.method_5667(), 0);
                    // Recuperación pasiva por descansar o caminar (tras el retraso de recuperación y sin agotamiento)
                    if (currentOnGround && cooldown <= 0 && currentDelay <= 0) {
                        float recoveryRate = isMovingHorizontally ? (float) FutbolConfig.estaminaRecuperacionCaminando : (float) FutbolConfig.estaminaRecuperacionParado;
                        stamina = Math.min(MAX_STAMINA, stamina + recoveryRate);
                        playerStamina.put(player.method_5667(), stamina);
                    }
                }

                // Si el jugador está en bloqueo (cooldown), no puede acelerar ni correr
                if (cooldown > 0) {
                    stamina = 0.0F;
                    playerStamina.put(player.method_5667(), stamina);
                    currentMult = 0.0F;
                }

                playerSpeedMultiplier.put(player.method_5667(), currentMult);

                // Manejar visuales de la Barra de Estamina (BossBar)
                if (necesitaEstamina) {
                    // Created the first time it is needed, with the player added at creation.
                    // Later ticks only update progress, colour and text.
                    class_3213 bossBar = playerStaminaBossBars.computeIfAbsent(player.method_5667(), id -> {
                        class_3213 newBar = new class_3213(class_2561.method_43470("Estamina"), class_1259.class_1260.field_5785, class_1259.class_1261.field_5795);
                        newBar.method_14088(player);
                        return newBar;
                    });

                    bossBar.method_5408(stamina / MAX_STAMINA);
                    if (cooldown > 0) {
                        bossBar.method_5416(class_1259.class_1260.field_5784);
                        // Seconds are rounded up: 41 ticks left shows ceil(2.05) = 3 s.
                        bossBar.method_5413(class_2561.method_43470("§c⚠️ AGOTADO (" + (int)Math.ceil(cooldown / 20.0) + "s)"));
                    } else if (stamina > FutbolConfig.estaminaUmbralVerde) {
                        bossBar.method_5416(class_1259.class_1260.field_5785);
                        bossBar.method_5413(class_2561.method_43470("§aEstamina: " + Math.round(stamina) + "%"));
                    } else if (stamina > FutbolConfig.estaminaUmbralAmarillo) {
                        bossBar.method_5416(class_1259.class_1260.field_5782);
                        bossBar.method_5413(class_2561.method_43470("§eEstamina: " + Math.round(stamina) + "%"));
                    } else {
                        bossBar.method_5416(class_1259.class_1260.field_5784);
                        bossBar.method_5413(class_2561.method_43470("§cEstamina: " + Math.round(stamina) + "%"));
                    }
                    bossBar.method_14091(true);
                } else {
                    // Removing the player from the bar as well as hiding it stops it from showing
                    // once the equipment is taken off.
                    class_3213 bar = playerStaminaBossBars.remove(player.method_5667());
                    if (bar != null) {
                        bar.method_14089(player);
                        bar.method_14091(false);
                    }
                }

                // Aplicar/eliminar modificadores de velocidad del atributo de movimiento
                class_1324 speedAttr = player.method_5996(class_5134.field_23719);
                if (speedAttr != null) {
                    class_2960 bootModifierId = id("boot_speed");
                    class_1322 existing = speedAttr.method_6199(bootModifierId);
                    
                    if (currentMult > 0) {
                        // Actualizar solo si hay una diferencia significativa (>= 0.04) para evitar parpadeo en el límite y lag
                        if (existing == null || Math.abs(existing.comp_2449() - currentMult) >= 0.04) {
                            speedAttr.method_55696(new class_1322(
                                    bootModifierId,
                                    currentMult,
                                    class_1322.class_1323.field_6330
                            ));
                        }
                    } else {
                        if (existing != null) {
                            speedAttr.method_6200(bootModifierId);
                        }
                    }
                }

                // Calcular velocímetro en km/h (Minecraft: 20 ticks/seg; 1 bloque = 1 metro)
                // Conversión de bloques/tick a km/h: (bloques_por_tick * 20 bloques_por_seg * 3600 seg_por_hora) / 1000 metros_por_km
                double speedKmph = horizontalSpeed * 72.0D;
                String speedText = "§b⚡ V: " + String.format("%.1f", speedKmph) + " km/h";

                // Componer la barra de información inferior con todo consolidado (Estado, Velocímetro, Tiro)
                StringBuilder hud = new StringBuilder();

                // Clasificación del estado de posesión y retención de control global
                boolean isCharging = playerIsCharging.getOrDefault(player.method_5667(), false);
                PelotaEntity pelotaAsignada = jugadorConPelota.get(player.method_5667());
                boolean tieneBalon = (pelotaAsignada != null && pelotaAsignada.getDueno() == player);
                
                // The possession label shows only for a loose owned ball; it is hidden while the
                // goalkeeper holds it or during a charge.
                if (tieneBalon && !pelotaAsignada.isArqueroSosteniendo() && !isCharging) {
                    hud.append("§a⚽ Manejando pelota");
                }

                // The charge cap scales with stamina when a strong shot costs anything. With a
                // cost of 30 and 15 stamina the cap is 20 × 0.5 = 10 ticks (a 50% bar); once
                // stamina is at least the cost, the full FutbolConfig.ticksTiroEspecialCarga
                // applies.
                if (isCharging) {
                    int ticks = playerChargeTicks.getOrDefault(player.method_5667(), 0);
                    
                    float currentStamina = playerStamina.getOrDefault(player.method_5667(), MAX_STAMINA);
                    float costoTiroMax = FutbolConfig.estaminaCostoTiroFuerte;
                    double ticksMaximosPermitidos = FutbolConfig.ticksTiroEspecialCarga;
                    if (costoTiroMax > 0) {
                        ticksMaximosPermitidos = 20.0D * (currentStamina / costoTiroMax);
                        if (currentStamina >= costoTiroMax) {
                            ticksMaximosPermitidos = FutbolConfig.ticksTiroEspecialCarga;
                        }
                    }

                    if (ticks < ticksMaximosPermitidos) {
                        ticks++;
                        playerChargeTicks.put(player.method_5667(), ticks);
                    } else {
                        // At or past the cap the count is set to floor(cap), so stamina drained
                        // mid-charge can lower an already stored charge.
                        ticks = (int) Math.floor(ticksMaximosPermitidos);
                        playerChargeTicks.put(player.method_5667(), ticks);
                    }

                    // Interpolar el yaw y pitch de referencia hacia el jugador para simular un movimiento orgánico
                    float currentPitch = player.method_36455();
                    float storedPitch = playerStartingPitch.getOrDefault(player.method_5667(), currentPitch);
                    playerStartingPitch.put(player.method_5667(), storedPitch + (currentPitch - storedPitch) * 0.12F);

                    float currentYaw = player.method_36454();
                    float storedYaw = playerStartingYaw.getOrDefault(player.method_5667(), currentYaw);
                    // Unlike pitch, the yaw difference passes through class_3532.method_15393
                    // before it is scaled.
                    float yawDiff = class_3532.method_15393(currentYaw - storedYaw);
                    playerStartingYaw.put(player.method_5667(), storedYaw + yawDiff * 0.12F);

                    // Si ya hay un mensaje previo, agregamos un espaciado
                    if (hud.length() > 0) {
                        hud.append("   ");
                    }

                    // At the special threshold the label swaps between two colour codes every 4
                    // ticks of world time. From 20 ticks the bar is full. Below that there are 10
                    // cells: 13 ticks gives 0.65, which is 65% and 6 filled cells.
                    if (ticks >= FutbolConfig.ticksTiroEspecialCarga) {
                        boolean blinkOn = (player.method_37908().method_8510() / 4) % 2 == 0;
                        String label = blinkOn ? "§c🔥 [110% CARGADÍSIMO]" : "§4🔥 [110% CARGADÍSIMO]";
                        hud.append(label);
                    } else if (ticks >= 20) {
                        hud.append("§e🔥 POTENCIA: [██████████] 100% (¡Mantén para Tiro Especial!)");
                    } else {
                        float factorPotencia = Math.min(ticks / 20.0f, 1.0f);
                        int potenciaPercent = Math.round(factorPotencia * 100);
                        hud.append("§e🔥 POTENCIA: [");
                        int bloquesLlenos = potenciaPercent / 10;
                        for (int i = 0; i < 10; i++) {
                            if (i < bloquesLlenos) hud.append("█");
                            else hud.append("░");
                        }
                        hud.append("] ").append(potenciaPercent).append("%");
                    }
                }

                // Agregar velocímetro si tiene botines y se está moviendo
                if (tieneBotines && horizontalSpeed > 0.05D) {
                    if (hud.length() > 0) {
                        hud.append("   ");
                    }
                    hud.append(speedText);
                }

                // Evaluar mensajes temporales que deben INYECTARSE INSERTANDO PRECEDIDOS en el hud general sin borrar velocidad/potencia de base
                String tempMsg = playerTempActionBar.get(player.method_5667());
                int tempTicks = playerTempActionBarTicks.getOrDefault(player.method_5667(), 0);
                // A message given 60 ticks shows for 60 ticks. Once it runs out, or if none is
                // set, both entries are removed so nothing stale remains.
                if (tempTicks > 0 && tempMsg != null) {
                    tempTicks--;
                    playerTempActionBarTicks.put(player.method_5667(), tempTicks);
                    
                    if (hud.length() > 0) {
                        // Insertar al inicio, separado por un pipe del resto del HUD
                        hud.insert(0, tempMsg + "   |   ");
                    } else {
                        hud.append(tempMsg);
                    }
                } else {
                    playerTempActionBar.remove(player.method_5667());
                    playerTempActionBarTicks.remove(player.method_5667());
                }

                // Enviar mensaje al ActionBar de forma unificada, limpiándolo si estaba activo y ahora todo se apaga
                boolean wasHudActive = playerHudActive.getOrDefault(player.method_5667(), false);
                boolean isHudActive = hud.length() > 0;
                if (isHudActive) {
                    player.method_7353(class_2561.method_43470(hud.toString()), true);
                    playerHudActive.put(player.method_5667(), true);
                } else if (wasHudActive) {
                    player.method_7353(class_2561.method_43473(), true);
                    playerHudActive.put(player.method_5667(), false);
                }
            }
        });

        // Removes every per-player map entry for the leaving player's UUID, so state does not
        // carry over to their next session, and takes the player off their stamina boss bar.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            playerIsCharging.remove(handler.field_14140.method_5667());
            playerChargeTicks.remove(handler.field_14140.method_5667());
            playerStartingYaw.remove(handler.field_14140.method_5667());
            playerStartingPitch.remove(handler.field_14140.method_5667());
            jugadorConPelota.remove(handler.field_14140.method_5667());
            lastTeamWorn.remove(handler.field_14140.method_5667());
            playerSpeedMultiplier.remove(handler.field_14140.method_5667());
            playerDecelBuffer.remove(handler.field_14140.method_5667());
            playerStamina.remove(handler.field_14140.method_5667());
            playerLastOnGround.remove(handler.field_14140.method_5667());
            playerLastTickPosition.remove(handler.field_14140.method_5667());
            playerStaminaCooldown.remove(handler.field_14140.method_5667());
            playerRecoveryDelay.remove(handler.field_14140.method_5667());
            playerHeaderCooldown.remove(handler.field_14140.method_5667());
            playerChestCooldown.remove(handler.field_14140.method_5667());
            playerPossessionCooldown.remove(handler.field_14140.method_5667());
            playerHudActive.remove(handler.field_14140.method_5667());
            playerTempActionBar.remove(handler.field_14140.method_5667());
            playerTempActionBarTicks.remove(handler.field_14140.method_5667());

            class_3213 bar = playerStaminaBossBars.remove(handler.field_14140.method_5667());
            if (bar != null) {
                bar.method_14089(handler.field_14140);
            }
        });
    }

    /**
     * Builds an identifier in the MOD_ID namespace; every registry entry, payload and the
     * boot_speed modifier use it.
     */
    public static class_2960 id(String path) { return class_2960.method_60655(MOD_ID, path); }

    /**
     * Gets the scoreboard team with the club's name, creating it if missing, then sets the prefix
     * "[ABBR] " and the formatting from TeamColor.getByRgb. An unknown colour falls back to
     * BLANCO's formatting.
     */
    public static void updateScoreboardTeam(MinecraftServer server, String teamName, String abbreviation, int colorRgb) {
        class_269 scoreboard = server.method_3845();
        class_268 pTeam = scoreboard.method_1153(teamName);
        if (pTeam == null) pTeam = scoreboard.method_1171(teamName);
        TeamColor tc = TeamColor.getByRgb(colorRgb);
        pTeam.method_1138(class_2561.method_43470("[" + abbreviation + "] "));
        pTeam.method_1141(tc.formatting);
    }
    /**
     * Adds the player's name to the club's scoreboard team only when that team exists; otherwise
     * it does nothing.
     */
    public static void joinScoreboardTeam(class_3222 player, String teamName) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_269 scoreboard = server.method_3845();
        class_268 pTeam = scoreboard.method_1153(teamName);
        if (pTeam != null) scoreboard.method_1172(player.method_5820(), pTeam);
    }
    /**
     * Removes the player's name from whatever team method_1164 returns for it, if any.
     */
    public static void leaveScoreboardTeam(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_269 scoreboard = server.method_3845();
        class_268 pTeam = scoreboard.method_1164(player.method_5820());
        if (pTeam != null) scoreboard.method_1157(player.method_5820(), pTeam);
    }
    /**
     * Deletes the club's scoreboard team when it exists; a missing team is ignored.
     */
    public static void deleteScoreboardTeam(MinecraftServer server, String teamName) {
        class_269 scoreboard = server.method_3845();
        class_268 pTeam = scoreboard.method_1153(teamName);
        if (pTeam != null) scoreboard.method_1191(pTeam);
    }

    /**
     * Builds a new class_1802.field_8577 stack carrying the primary colour, club name, secondary
     * colour and the name "Casaca de <club>", and puts it in the worn slot. The stack it replaces
     * goes back into the inventory, or is dropped through method_7328 if method_7394 cannot place
     * it.
     */
    private static void assignVanillaJersey(class_3222 player, String teamName, int primaryColor, int secondaryColor) {
        class_1799 vanillaChest = new class_1799(class_1802.field_8577);
        vanillaChest.method_57379(class_9334.field_49644, new class_9282(primaryColor, false));
        vanillaChest.method_57379(TEAM_NAME, teamName);
        vanillaChest.method_57379(SECONDARY_COLOR, secondaryColor);
        vanillaChest.method_57379(class_9334.field_49631, class_2561.method_43470("§6Casaca de " + teamName));
        
        class_1799 previousArmor = player.method_6118(class_1304.field_6174);
        player.method_5673(class_1304.field_6174, vanillaChest);
        
        if (!previousArmor.method_7960() && !player.method_31548().method_7394(previousArmor)) {
            player.method_7328(previousArmor, false);
        }
    }

    /**
     * Scans slots by index from 0 and uses one item from the first stack of CASACA_FUTBOL found,
     * marking the inventory changed. Returns false when none is found, and then nothing changes.
     */
    private static boolean consumeCustomCasacaItem(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(CASACA_FUTBOL)) {
                stack.method_7934(1);
                player.method_31548().method_5431();
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the club name, secondary colour and two more components from the worn stack but
     * leaves it worn. The tick loop then sees it as having no club.
     */
    private static void removeJerseyTags(class_3222 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        if (chest.method_31574(class_1802.field_8577)) {
            chest.method_57381(TEAM_NAME);
            chest.method_57381(SECONDARY_COLOR);
            chest.method_57381(class_9334.field_49644);
            chest.method_57381(class_9334.field_49631);
        }
    }

    /**
     * Reaches only online players. It goes through the stacks in field_7547 and separately through
     * the worn slot, removing the same four components from every stack whose TEAM_NAME equals the
     * dissolved club.
     */
    private static void untagCasacasMatching(MinecraftServer server, String teamName) {
        for (class_3222 player : server.method_3760().method_14571()) {
            for (class_1799 stack : player.method_31548().field_7547) {
                if (stack.method_31574(class_1802.field_8577) && teamName.equals(stack.method_57824(TEAM_NAME))) {
                    stack.method_57381(TEAM_NAME); stack.method_57381(SECONDARY_COLOR); stack.method_57381(class_9334.field_49644); stack.method_57381(class_9334.field_49631);
                }
            }
            class_1799 chest = player.method_6118(class_1304.field_6174);
            if (chest.method_31574(class_1802.field_8577) && teamName.equals(chest.method_57824(TEAM_NAME))) {
                chest.method_57381(TEAM_NAME); chest.method_57381(SECONDARY_COLOR); chest.method_57381(class_9334.field_49644); chest.method_57381(class_9334.field_49631);
            }
        }
    }

    /**
     * Builds the data for a written book with a title, an author and five pages, then parses it
     * with the given registries. It returns an empty stack if parsing yields nothing or anything
     * throws.
     */
    public static class_1799 createManual(class_7225.class_7874 registries) {
        try {
            class_2487 bookTag = new class_2487();
            bookTag.method_10582("id", "minecraft:written_book");
            bookTag.method_10569("count", 1);
            
            class_2487 components = new class_2487();
            class_2487 writtenBookContent = new class_2487();
            
            class_2487 titleTag = new class_2487();
            titleTag.method_10582("raw", "Manual de Fútbol");
            writtenBookContent.method_10566("title", titleTag);
            
            writtenBookContent.method_10582("author", "Futbol Mayonesa");
            
            class_2499 pagesList = new class_2499();
            pagesList.add(createPageTag("§2§l⚽ FUTBOL MAYONESA\n\n§8¡Bienvenido al campo!\n\n§0Para comenzar, ponte tus §cBotines§0.\n\n§4▶ §0Caminar te permite controlar el balón.\n§4▶ §0Sprintar (Correr) dará autopases rápidos."));
            pagesList.add(createPageTag("§2§l👟 OFENSIVA\n\n§1▶ Pase Corto:§0 Click Izq.\n\n§1▶ Tiro:§0 Mantén Click Derecho (Carga la barra).\n\n§1▶ Comba:§0 Gira la vista al tirar.\n\n§1▶ Flick:§0 Mira arriba al soltar el tiro."));
            pagesList.add(createPageTag("§2§l🦅 AIRE Y DEFENSA\n\n§0El juego aéreo es §nautomático§0 (Cabezazos y Pecho).\n\n§c▶ Robar:§0 Click Derecho.\n§c▶ Barrida:§0 Sprint + Shift. ¡Evita las faltas!"));
            pagesList.add(createPageTag("§2§l🧤 ARQUERO\n\n§8(Gorra + Botines)\n\n§3▶ Atrapar:§0 Presiona Shift frente al balón.\n§3▶ Puños:§0 Click Izq (sin balón).\n§3▶ Saques:§0 Click Izq (Corto) o Mantén Click Der (Largo) teniendo el balón."));
            pagesList.add(createPageTag("§2§l⚙️ CONSEJOS\n\n§e▶ Estamina:§0 Adminístrala o te fatigarás 3s.\n§e▶ Recoger:§0 Shift + Click Derecho en la pelota.\n§e▶ Clubes:§0 Click Derecho con la Casaca para gestionar tu equipo."));
            writtenBookContent.method_10566("pages", pagesList);
            
            components.method_10566("minecraft:written_book_content", writtenBookContent);
            bookTag.method_10566("components", components);
            
            // If the parse fails, orElse gives field_8037, which the creative-tab code checks for
            // before adding the book.
            return class_1799.method_57360(registries, bookTag).orElse(class_1799.field_8037);
        } catch (Exception e) {
            e.printStackTrace();
            return class_1799.field_8037;
        }
    }

    /**
     * Wraps the page text in a JSON text object. Newlines become the two characters backslash and
     * n, and double quotes are escaped, so a text like Hola "x" becomes {"text":"Hola \"x\""}.
     */
    private static class_2487 createPageTag(String text) {
        class_2487 pageTag = new class_2487();
        String escapedText = text.replace("\n", "\\n").replace("\"", "\\\"");
        pageTag.method_10582("raw", "{\"text\":\"" + escapedText + "\"}");
        return pageTag;
    }

    /**
     * Server-to-client club list. The four lists are read by index together, which
     * sendOpenMenuPacket keeps aligned, and currentTeam is the receiver's own club.
     */
    public record OpenTeamManagerPayload(
            List<String> availableTeams, List<Integer> colors, List<Integer> secondaryColors,
            List<String> abbreviations, String currentTeam) implements class_8710 {
        public static final class_8710.class_9154<OpenTeamManagerPayload> ID = new class_8710.class_9154<>(id("open_team_manager"));
        public static final class_9139<ByteBuf, OpenTeamManagerPayload> CODEC = class_9139.method_56906(
                class_9135.field_48554.method_56433(class_9135.method_56363()), OpenTeamManagerPayload::availableTeams,
                class_9135.field_49675.method_56433(class_9135.method_56363()), OpenTeamManagerPayload::colors,
                class_9135.field_49675.method_56433(class_9135.method_56363()), OpenTeamManagerPayload::secondaryColors,
                class_9135.field_48554.method_56433(class_9135.method_56363()), OpenTeamManagerPayload::abbreviations,
                class_9135.field_48554, OpenTeamManagerPayload::currentTeam,
                OpenTeamManagerPayload::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Carries the player to animate and an animation number. broadcastAnim sends 4 for steals and
     * slide tackles.
     */
    public record PlayAnimPayload(UUID playerId, int animId) implements class_8710 {
        public static final class_8710.class_9154<PlayAnimPayload> ID = new class_8710.class_9154<>(id("play_anim"));
        public static final class_9139<ByteBuf, PlayAnimPayload> CODEC = class_9139.method_56435(
                class_4844.field_48453, PlayAnimPayload::playerId, class_9135.field_49675, PlayAnimPayload::animId, PlayAnimPayload::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Client request for a club action. actionType chooses among register, join, leave and
     * dissolve; the receiver trims the strings and checks them before use.
     */
    public record TeamActionPayload(int actionType, String teamName, String abbreviation, int colorRgb, int secondaryColorRgb) implements class_8710 {
        public static final class_8710.class_9154<TeamActionPayload> ID = new class_8710.class_9154<>(id("team_action"));
        public static final class_9139<ByteBuf, TeamActionPayload> CODEC = class_9139.method_56906(
                class_9135.field_49675, TeamActionPayload::actionType, class_9135.field_48554, TeamActionPayload::teamName,
                class_9135.field_48554, TeamActionPayload::abbreviation, class_9135.field_49675, TeamActionPayload::colorRgb,
                class_9135.field_49675, TeamActionPayload::secondaryColorRgb, TeamActionPayload::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Sent with true when a charge starts and false when it is released; the receiver treats the
     * two states very differently.
     */
    public record ChargeKickPayload(boolean charging) implements class_8710 {
        public static final class_8710.class_9154<ChargeKickPayload> ID = new class_8710.class_9154<>(id("charge_kick"));
        public static final class_9139<ByteBuf, ChargeKickPayload> CODEC = class_9135.field_48547.method_56432(ChargeKickPayload::new, ChargeKickPayload::charging);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Slide tackle request with no fields; the receiver works everything out from the sender's
     * state.
     */
    public record SlideTacklePayload() implements class_8710 {
        public static final class_8710.class_9154<SlideTacklePayload> ID = new class_8710.class_9154<>(id("slide_tackle"));
        public static final class_9139<ByteBuf, SlideTacklePayload> CODEC = class_9139.method_56431(new SlideTacklePayload());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

}
