/*
 * Runs a football as a world entity whose possession, kicks, body contacts, bounce physics and
 * goal detection are decided on the server. The server publishes the owner id, spin, charge,
 * keeper-hold and special-shot flags through five tracked keys, and the client reads them back
 * each tick. Possession is mirrored in ExampleMod.jugadorConPelota, keyed by player UUID, and
 * setDueno updates that map, the local owner and the tracked owner id together. Kick and throw
 * methods set velocity, record the kicker in ultimoDuenoId, release through setDueno(null) and set
 * ticksSinControl so the kicker cannot retake the ball at once. The tick method runs gravity,
 * Magnus curl, friction and collisions while the ball is free, keeps it ahead of its owner while
 * held, and then tests whether the tick's path crossed a goal line made of DETECTOR_GOL blocks.
 */
package com.example;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3856;
import net.minecraft.class_6880;

public class PelotaEntity extends class_1297 implements class_3856 {

    /**
     * Signed sideways curl. Shots clamp it to ±0.08 and headers set it from config. Each server
     * Magnus step keeps 95% of it, ground contact halves it, and wall or entity hits flip its sign
     * and halve it. The client overwrites it every tick from SPIN_SINC.
     */
    public double spin = 0;

    // --- Variables de interpolación visual ---
    public float visualRollX = 0, visualRollZ = 0;
    /**
     * Previous-tick copies of the roll and spin angles, taken at the start of the visual update so
     * a renderer can blend between the old and new values.
     */
    public float prevVisualRollX = 0, prevVisualRollZ = 0;
    /**
     * Display yaw spin. It adds spin × 200 per airborne tick, so spin 0.05 adds 10 degrees, and it
     * loses 5% per tick on the ground or while owned.
     */
    public float visualSpinYaw = 0, prevVisualSpinYaw = 0;

    // Para calcular el delta de movimiento
    private double clientLastX = 0;
    /**
     * Last horizontal position used to turn movement into roll. Both values at zero are treated as
     * not yet seeded, so the first visual update after seeding produces no roll.
     */
    private double clientLastZ = 0;
    /**
     * Remaining client ticks of smoothing toward lerpX/Y/Z from the server. Each tick covers
     * 1/lerpSteps of the remaining gap, and the count is reset when the ball is released or the
     * client sees the owner vanish.
     */
    private int lerpSteps = 0;
    private double lerpX, lerpY, lerpZ;

    // --- Data Trackers ---
    private static final class_2940<Integer> DUENO_ID = class_2945.method_12791(PelotaEntity.class, class_2943.field_13327);
    /**
     * Whether the owner is charging, copied from ExampleMod.playerIsCharging. It widens the escape
     * distance from 2.2 to 3.0 and blocks the sprint push-ahead.
     */
    private static final class_2940<Boolean> DUENO_CARGANDO = class_2945.method_12791(PelotaEntity.class, class_2943.field_13323);
    /**
     * Float copy of spin for the client, which does not run the server's decay or collision
     * updates.
     */
    private static final class_2940<Float> SPIN_SINC = class_2945.method_12791(PelotaEntity.class, class_2943.field_13320);
    /**
     * Set while a goalkeeper holds the ball in hand. The ball is then pinned in front of the owner
     * and its roll is zeroed.
     */
    private static final class_2940<Boolean> ARQUERO_SOSTENIENDO = class_2945.method_12791(PelotaEntity.class, class_2943.field_13323);
    /**
     * Marks a special shot or a steep header. While it is set, gravity and Magnus use the special
     * config values. It is cleared by ground contact, wall or entity bounces and most player
     * touches.
     */
    private static final class_2940<Boolean> TIRO_ESPECIAL = class_2945.method_12791(PelotaEntity.class, class_2943.field_13323);

    /**
     * Current owner on this side. On the server it changes only through setDueno; on the client it
     * is also rebuilt from DUENO_ID.
     */
    private class_1657 dueno = null;
    /**
     * Decremented once per tick on both sides. While it is positive, the contact loop skips the
     * player in ultimoDuenoId, and the client postpones reading DUENO_ID.
     */
    public int ticksSinControl = 0;
    /**
     * Last player to own or touch the ball. It drives the retouch block, steal detection and the
     * team colour fallback.
     */
    public UUID ultimoDuenoId = null;
    /**
     * Server ticks left before another goal can be announced. A goal sets it to 200 and each
     * server tick lowers it by one.
     */
    public int cooldownGol = 0;

    public PelotaEntity(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Defaults for the five keys: no owner (-1), not charging, no spin, not held, not special.
        builder.method_56912(DUENO_ID, -1);
        builder.method_56912(DUENO_CARGANDO, false);
        builder.method_56912(SPIN_SINC, 0f);
        builder.method_56912(ARQUERO_SOSTENIENDO, false);
        builder.method_56912(TIRO_ESPECIAL, false);
    }

    @Override protected void method_5749(class_2487 tag) {}
    @Override protected void method_5652(class_2487 tag) {}

    @Override
    public boolean method_5863() { return true; }

    @Override
    public boolean method_5640(double distance) {
        // The argument is a squared distance, so comparing it with 128² keeps the ball rendered
        // out to 128 blocks.
        double rangoRenderizado = 128.0;
        return distance < (rangoRenderizado * rangoRenderizado);
    }

    @Override
    public boolean method_5851() {
        boolean habilitarDelineado = false; 
        if (habilitarDelineado && this.method_37908().method_8608()) {
            class_1657 closestPlayer = this.method_37908().method_18460(this, 120.0);
            if (closestPlayer != null) {
                double distSq = this.method_5858(closestPlayer);
                double distanciaBloques = 32.0; 
                return distSq > (distanciaBloques * distanciaBloques);
            }
        }
        return super.method_5851();
    }

    @Override
    public int method_22861() {
        // Colours the ball by the current owner's team. It falls back to the last owner, looked up
        // by UUID in this world, and to white 0xFFFFFF when neither resolves, for example after
        // the last owner left.
        class_1657 player = dueno;
        if (player == null && ultimoDuenoId != null) {
            player = this.method_37908().method_18470(ultimoDuenoId);
        }
        if (player != null) {
            return player.method_22861();
        }
        return 0xFFFFFF;
    }

    /**
     * Left empty, so blocks that normally slow entities passing through them do not slow the ball.
     */
    @Override
    public void method_5844(class_2680 state, class_243 motionMultiplier) {}

    public class_1657 getDueno() { return this.dueno; }
    /**
     * Reads the tracked flag, so client and server agree once the value has synced.
     */
    public boolean isArqueroSosteniendo() { return this.field_6011.method_12789(ARQUERO_SOSTENIENDO); }

    /**
     * Server only. msgActor goes to the actor's action bar. In msgGlobal, {jugador} is replaced by
     * the actor's yellow name plus a grey team tag taken from the TEAM_NAME component of the chest
     * item when it is class_1802.field_8577. The message reaches players within 40 blocks of the
     * ball: in chat, the actor included, when enChat is set; otherwise on the action bar of
     * everyone except the actor.
     */
    public void emitirMensaje(class_1657 actor, String msgActor, String msgGlobal, boolean enChat) {
        if (this.method_37908().method_8608()) return;
        String team = "";
        class_1799 chest = actor.method_6118(class_1304.field_6174);
        if (chest.method_31574(class_1802.field_8577)) {
            String t = chest.method_57824(ExampleMod.TEAM_NAME);
            // A null or empty team name leaves the tag out, so team is then the empty prefix-free
            // suffix and the name stands alone.
            if (t != null && !t.isEmpty()) team = " §7[" + t + "]";
        }
        if (msgActor != null) {
            ExampleMod.setTempActionBar(actor, msgActor, 60); 
        }
        if (msgGlobal != null) {
            String nombreCompleto = "§e" + actor.method_5820() + team + "§r";
            String fullMsg = msgGlobal.replace("{jugador}", nombreCompleto);
            class_2561 comp = class_2561.method_43470(fullMsg);
            for (class_1657 p : this.method_37908().method_18456()) {
                if (p.method_5739(this) < 40.0f) {
                    if (enChat) p.method_7353(comp, false);
                    else if (p != actor) {
                        ExampleMod.setTempActionBar(p, fullMsg, 60); 
                    }
                }
            }
        }
    }

    /**
     * On the server, if the player already owns a different live ball, the call returns without
     * changing anything, so assigning a second ball to that player is refused. Otherwise the old
     * owner's entry is removed only while it still points at this ball (remove with key and
     * value), and the new owner is mapped to it. Releasing also clears the keeper-hold flag.
     */
    public void setDueno(class_1657 player) {
        if (!this.method_37908().method_8608()) {
            if (player != null) {
                PelotaEntity pelotaAsignada = ExampleMod.jugadorConPelota.get(player.method_5667());
                if (pelotaAsignada != null && pelotaAsignada != this && pelotaAsignada.method_5805()) {
                    if (pelotaAsignada.getDueno() == player) return;
                }
                if (this.dueno != null) ExampleMod.jugadorConPelota.remove(this.dueno.method_5667(), this);
                ExampleMod.jugadorConPelota.put(player.method_5667(), this);
            } else {
                if (this.dueno != null) ExampleMod.jugadorConPelota.remove(this.dueno.method_5667(), this);
                this.field_6011.method_12778(ARQUERO_SOSTENIENDO, false);
            }
        }
        // Runs on both sides. A release drops any pending client smoothing; a capture records the
        // owner as the last owner.
        this.dueno = player;
        if (player == null) {
            this.lerpSteps = 0;
        } else {
            this.ultimoDuenoId = player.method_5667();
        }
        // Only the server writes the tracked id, and the tick method rewrites it on every server
        // tick from dueno as well.
        if(!this.method_37908().method_8608()) this.field_6011.method_12778(DUENO_ID, player == null ? -1 : player.method_5628());
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // When the entity is removed on the server, the owner's entry is dropped only if it still
        // points at this ball, so a removed ball does not leave its owner marked as in possession.
        if (!this.method_37908().method_8608() && this.dueno != null) {
            ExampleMod.jugadorConPelota.remove(this.dueno.method_5667(), this);
        }
        super.method_5650(reason);
    }

    public void sonarGolpe(float vol, float pitchMin, float pitchMax, class_3414 s) {
        // Pitch is drawn uniformly between pitchMin and pitchMax; for example, 0.5 and 0.7 with a
        // random 0.5 give 0.6. The null player argument excludes no listener.
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), 
            s, class_3419.field_15248, vol, pitchMin + this.field_5974.method_43057() * (pitchMax - pitchMin));
    }

    public void sonarGolpe(float vol, float pMin, float pMax, class_6880<class_3414> s) {
        // Overload for registry-entry sounds; comp_349 unwraps the entry to the sound event
        // itself.
        sonarGolpe(vol, pMin, pMax, s.comp_349());
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int lrSteps) {
        // Server position updates are ignored while the ball is owned, because the client places
        // it in front of its owner each tick. Otherwise the target and step count are stored for
        // the client tick to approach.
        if (this.dueno != null) return;
        this.lerpX = x; this.lerpY = y; this.lerpZ = z;
        this.lerpSteps = lrSteps;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // A sneak-use picks the ball up. The server gives a PELOTA item, dropping it at the player
        // when the inventory has no room, announces the pickup and discards the entity. Both sides
        // report success for a sneak-use; a plain use falls back to the default handling.
        if (player.method_5715()) {
            if (!this.method_37908().method_8608()) {
                class_1799 pelotaStack = new class_1799(ExampleMod.PELOTA);
                if (!player.method_31548().method_7394(pelotaStack)) player.method_7328(pelotaStack, false);
                this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), 
                    class_3417.field_15197, class_3419.field_15248, 0.4f, 1.2f);
                emitirMensaje(player, "§a⚽ Has levantado la pelota", "§a⚽ {jugador} §elevantó la pelota del suelo.", true);
                this.method_31472();
            }
            return class_1269.method_29236(this.method_37908().method_8608());
        }
        return super.method_5688(player, hand);
    }

    public void shootFromCharge(class_1657 player, int chargeTicks, float startingYaw, float startingPitch) {
        // Power rises linearly to full at 20 ticks, and below 20 stamina it is scaled by 0.4 to
        // 1.0. Example: 10 ticks give 0.5, and at stamina 10 this becomes 0.5 × (0.4 + 0.6 × 0.5)
        // = 0.35. The stamina drain uses the reduced power.
        double factorPotencia = Math.min(chargeTicks / 20.0f, 1.0f);
        // Decided from the raw charge, so low stamina does not cancel it. It later replaces the
        // force with tiroFuerzaMax × tiroEspecialMultiplicador.
        boolean especial = chargeTicks >= FutbolConfig.ticksTiroEspecialCarga;
        float currentStamina = ExampleMod.playerStamina.getOrDefault(player.method_5667(), ExampleMod.MAX_STAMINA);
        if (currentStamina < 20.0f) {
            factorPotencia *= (0.4 + 0.6 * (currentStamina / 20.0));
        }
        ExampleMod.drainStamina(player, (float)(factorPotencia * FutbolConfig.estaminaCostoTiroFuerte));
        class_243 miradaFinal = player.method_5720();
        double kickX = player.method_23317() + (miradaFinal.field_1352 * 0.8);
        double kickZ = player.method_23321() + (miradaFinal.field_1350 * 0.8);
        // The ball is placed 0.8 blocks ahead of the shooter along the look direction, at foot
        // height, before the launch.
        this.method_5814(kickX, player.method_23318(), kickZ);
        // Pitch is negative when looking up. A positive deltaPitch means the view rose since the
        // charge began, which adds loft scaled by flick sensitivity and factorFlick; a view that
        // dropped resets loft to a flat 0.05.
        double deltaPitch = startingPitch - player.method_36455();
        double deltaYaw = class_3532.method_15393(startingYaw - player.method_36454());
        // Force runs linearly from tiroFuerzaMin to tiroFuerzaMax with power. factorFlick runs
        // from flickVerticalBase at zero power to 1 at full power and scales every loft bonus.
        double empujeFinal = FutbolConfig.tiroFuerzaMin + (factorPotencia * (FutbolConfig.tiroFuerzaMax - FutbolConfig.tiroFuerzaMin));
        double factorFlick = FutbolConfig.flickVerticalBase + ((1.0 - FutbolConfig.flickVerticalBase) * factorPotencia);
        // Base loft is 0.05 with no power and 0.15 at full power.
        double elevacion = 0.05 + (0.10 * factorPotencia);
        if (deltaPitch > 0) {
            elevacion += (deltaPitch * FutbolConfig.flickVerticalSensibilidad * factorFlick);
        } else if (deltaPitch < 0) {
            elevacion = 0.05;
        }
        if (miradaFinal.field_1351 > 0) elevacion += (miradaFinal.field_1351 * 0.5 * factorFlick);
        float fYaw = player.method_36454() * 0.017453292f;
        // Loft is clamped to 0.02..1.4, and high loft trims horizontal speed: at 1.4 the scale is
        // 1 − 0.21 = 0.79.
        elevacion = Math.max(0.02, Math.min(elevacion, 1.4));
        double horizontalScale = Math.max(0.4, 1.0 - (elevacion * 0.15));
        // Curl opposes the turn made during the charge. If the current yaw is 10 degrees past the
        // start, deltaYaw is −10 and full power gives spin +0.05. A 20 degree turn would give 0.1,
        // which is clamped to 0.08.
        spin = Math.max(-0.08, Math.min(0.08, -deltaYaw * 0.005 * factorPotencia));
        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
        sonarGolpe(0.6f, 0.7f, 1.0f, class_3417.field_14840);
        // Rounded percentage used in messages, where full power reads 100. The special branch is
        // tested first and takes precedence.
        int potenciaPercent = Math.round((float)factorPotencia * 100f);
        if (especial) {
            empujeFinal = FutbolConfig.tiroFuerzaMax * FutbolConfig.tiroEspecialMultiplicador;
            this.field_6011.method_12778(TIRO_ESPECIAL, true);
            emitirMensaje(player, "§c🔥 ¡110% CARGADÍSIMO!", "§d🔥 ¡{jugador} §dsacó un TIRO ESPECIAL cargadísimo al 110%!", true);
            sonarGolpe(0.8f, 1.2f, 1.5f, class_3417.field_49045);
        } else if (potenciaPercent >= FutbolConfig.umbralPotenciaTiroFuerteMsg) {
            this.field_6011.method_12778(TIRO_ESPECIAL, false);
            emitirMensaje(player, "§e⚽ ¡Tiro potente!", "§e⚽ {jugador} §esacó un remate potente (" + potenciaPercent + "%).", true);
        } else {
            this.field_6011.method_12778(TIRO_ESPECIAL, false);
            emitirMensaje(player, "§a⚽ Tiro normal", null, false);
        }
        // Yaw in radians gives the horizontal heading (−sin, cos), so yaw 0 sends the ball along
        // +Z and yaw 90 along −X. Only yaw steers; pitch acts only through elevacion.
        this.method_18800(-Math.sin(fYaw) * empujeFinal * horizontalScale, elevacion, Math.cos(fYaw) * empujeFinal * horizontalScale);
        // Flags the velocity as changed so the server sends it to clients.
        this.field_6037 = true;
        ExampleMod.broadcastAnim(player.method_5682(), (class_3218)this.method_37908(), player.method_5667(), 1);
        // The kicker is recorded before the release, so the retouch window set just after applies
        // to this player.
        this.ultimoDuenoId = player.method_5667();
        setDueno(null); 
        this.ticksSinControl = FutbolConfig.ticksSinControlTiro;
    }

    public void realizarPaseCorto(class_1657 atacante) {
        // Server only. An upward flick over the last tick (previous pitch minus current) adds 0.06
        // loft and 0.01 force per degree, with force capped at 1.2. A 5 degree flick gives loft
        // 0.35 before the look-up bonus and force paseCortoFuerza + 0.05. The final loft is
        // clamped to 0.02..0.6.
        if (this.method_37908().method_8608()) return;
        ExampleMod.drainStamina(atacante, FutbolConfig.estaminaCostoPase);
        class_243 miradaPase = atacante.method_5720();
        double deltaPitch = atacante.field_6004 - atacante.method_36455();
        double fuerza = FutbolConfig.paseCortoFuerza;
        float fYaw = atacante.method_36454() * 0.017453292f;
        double elevacion = 0.05;
        if (deltaPitch > 0) {
            elevacion += deltaPitch * 0.06;
            fuerza = Math.min(fuerza + (deltaPitch * 0.01), 1.2);
        }
        if (miradaPase.field_1351 > 0) elevacion += miradaPase.field_1351 * 0.3;
        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
        sonarGolpe(0.5f, 1.0f, 1.3f, class_3417.field_14625);
        this.method_18800(-Math.sin(fYaw) * fuerza, Math.max(0.02, Math.min(elevacion, 0.6)), Math.cos(fYaw) * fuerza);
        this.field_6037 = true;
        emitirMensaje(atacante, "§a⚽ Pase corto", "§a⚽ {jugador} §adio un pase.", false);
        ExampleMod.broadcastAnim(atacante.method_5682(), (class_3218)this.method_37908(), atacante.method_5667(), 1);
        this.ultimoDuenoId = atacante.method_5667();
        setDueno(null);
        this.ticksSinControl = FutbolConfig.ticksSinControlPaseCorto;
    }

    /**
     * A fixed 12-tick charge: factor = 0.22 + 0.78 × 0.6² ≈ 0.50.
     */
    public void lanzarLejos(class_1657 arquero) { lanzarLejosCargado(arquero, 12); }

    public void lanzarLejosCargado(class_1657 arquero, int chargeTicks) {
        // Power rises with the square of the charge: 0 ticks give 0.22, 10 ticks give 0.22 + 0.78
        // × 0.25 = 0.415, and 20 or more give 1.0.
        float factor = 0.22f + (0.78f * (Math.min(chargeTicks / 20.0f, 1.0f) * Math.min(chargeTicks / 20.0f, 1.0f)));
        class_243 m = arquero.method_5720();
        double f = factor * FutbolConfig.arqueroSaqueLargoBase;
        this.method_5814(this.method_23317(), this.method_23318() + 0.2, this.method_23321());
        // Unlike the foot kicks, the throw follows the full look vector. It keeps half the pitched
        // lift plus 0.4, after raising the ball 0.2 blocks.
        this.method_18800(m.field_1352 * f, (m.field_1351 * f * 0.5) + 0.4, m.field_1350 * f);
        this.field_6037 = true;
        this.ultimoDuenoId = arquero.method_5667();
        setDueno(null);
        this.ticksSinControl = FutbolConfig.ticksSinControlSaqueLargo;
        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
        sonarGolpe(0.8f, 0.9f, 1.1f, class_3417.field_14840);
        emitirMensaje(arquero, "§6🧤 Saque largo", "§6🧤 El arquero {jugador} §6sacó largo de manos.", false);
        ExampleMod.drainStamina(arquero, FutbolConfig.estaminaCostoSaqueLargo);
    }

    public void lanzarCerca(class_1657 arquero) {
        // Fixed-force short throw along the full look vector, keeping 40% of the vertical part
        // plus 0.15, after raising the ball 0.1 blocks. The release steps match the long throw.
        class_243 m = arquero.method_5720();
        double f = FutbolConfig.arqueroSaqueCortoFuerza;
        this.method_5814(this.method_23317(), this.method_23318() + 0.1, this.method_23321());
        this.method_18800(m.field_1352 * f, (m.field_1351 * f * 0.4) + 0.15, m.field_1350 * f);
        this.field_6037 = true;
        this.ultimoDuenoId = arquero.method_5667();
        setDueno(null);
        this.ticksSinControl = FutbolConfig.ticksSinControlSaqueCorto;
        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
        sonarGolpe(0.5f, 1.1f, 1.3f, class_3417.field_14625);
        emitirMensaje(arquero, "§a🧤 Saque corto", "§a🧤 El arquero {jugador} §asacó en corto.", false);
        ExampleMod.drainStamina(arquero, FutbolConfig.estaminaCostoSaqueCorto);
    }

    public void despejarConMano(class_1657 arquero) {
        // Server only. Punches the ball along the look vector with 60% of the vertical part plus
        // 0.3 of lift, without moving it first, and then releases it like the kicks.
        if (this.method_37908().method_8608()) return;
        ExampleMod.drainStamina(arquero, FutbolConfig.estaminaCostoDespejeMano);
        class_243 mirada = arquero.method_5720();
        double fuerza = FutbolConfig.arqueroDespejeFuerza;
        this.method_18800(mirada.field_1352 * fuerza, (mirada.field_1351 * fuerza * 0.6) + 0.3, mirada.field_1350 * fuerza);
        this.field_6037 = true;
        sonarGolpe(0.5f, 0.9f, 1.2f, class_3417.field_14840);
        emitirMensaje(arquero, "§6🧤 ¡Despejaste el balón con la mano!", "§6🧤 ¡El arquero {jugador} §6despejó con la mano!", true);
        ExampleMod.broadcastAnim(arquero.method_5682(), (class_3218)this.method_37908(), arquero.method_5667(), 1);
        this.ultimoDuenoId = arquero.method_5667();
        setDueno(null);
        this.ticksSinControl = FutbolConfig.ticksSinControlDespejeMano;
    }

    /**
     * Returns true only when a detector lies directly north or south of pos. That means the goal
     * line runs along Z, so the ball must cross the plane x = block x + 0.5. Every other case,
     * east or west neighbours included, returns false, and the caller tests the Z plane instead.
     */
    private boolean isCrossingAxisX(class_2338 pos) {
        class_1937 level = this.method_37908();
        if (level.method_8320(pos.method_10095()).method_27852(ExampleMod.DETECTOR_GOL) || level.method_8320(pos.method_10072()).method_27852(ExampleMod.DETECTOR_GOL)) return true;
        if (level.method_8320(pos.method_10078()).method_27852(ExampleMod.DETECTOR_GOL) || level.method_8320(pos.method_10067()).method_27852(ExampleMod.DETECTOR_GOL)) return false;
        return false; 
    }

    /**
     * Samples the tick's straight path and returns the first detector found at a sample block or
     * any of its six neighbours, or null if none is found. The step is 0.5 blocks, tightened to
     * 0.15 for special shots or paths longer than 1.2, so that fast balls are sampled densely.
     */
    private class_2338 findNearestDetector(class_243 start, class_243 end) {
        double distance = start.method_1022(end);
        double stepSize = 0.5; 
        if (this.field_6011.method_12789(TIRO_ESPECIAL) || distance > 1.2) {
            stepSize = 0.15; 
        }
        // A 0.9 block path at 0.5 gives ceil(1.8) = 2 steps and samples t = 0, 0.5 and 1. A 1.5
        // block path gives 10 steps and 11 samples. The minimum of one step keeps the division
        // defined for a zero-length path.
        int steps = Math.max(1, (int)Math.ceil(distance / stepSize));
        for (int i = 0; i <= steps; i++) {
            double t = (double)i / steps;
            class_243 pos = start.method_35590(end, t);
            // Samples 0.25 above the path, the same lift the goal check uses for its intersection
            // block.
            class_2338 bp = class_2338.method_49637(pos.field_1352, pos.field_1351 + 0.25, pos.field_1350); 
            if (this.method_37908().method_8320(bp).method_27852(ExampleMod.DETECTOR_GOL)) return bp;
            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = bp.method_10093(dir);
                if (this.method_37908().method_8320(neighbor).method_27852(ExampleMod.DETECTOR_GOL)) return neighbor;
            }
        }
        return null;
    }

    @Override
    public void method_5773() {
        // The start is saved before the superclass tick so that goal detection covers the whole
        // tick's motion. Order: side-specific sync, then physics for a free ball or zero velocity
        // for an owned one, then roll visuals, then owner handling, then the server goal test. The
        // early returns in owner handling skip goal detection for that tick.
        class_243 startPos = this.method_19538(); 
        super.method_5773();

        if (this.method_37908().method_8608()) {
            // While ticksSinControl runs, the client keeps its own owner instead of the tracked
            // id. When the id turns -1 while the client still has an owner, a 15-tick window
            // starts and smoothing stops, so the released ball is not pulled back.
            if (this.ticksSinControl == 0) {
                int id = this.field_6011.method_12789(DUENO_ID);
                if (id == -1) { if(dueno != null) { this.ticksSinControl = 15; lerpSteps = 0; } dueno = null; }
                else { class_1297 entity = this.method_37908().method_8469(id); dueno = (entity instanceof class_1657) ? (class_1657) entity : null; }
            }
            // The client's curl below therefore uses the server's spin value.
            spin = this.field_6011.method_12789(SPIN_SINC);
            // Pushes the charging and holding flags into the owner's animation state when the
            // owner supports it.
            if (dueno != null && dueno instanceof IPlayerAnimatable) {
                ((IPlayerAnimatable)dueno).setClientState(this.field_6011.method_12789(DUENO_CARGANDO), this.field_6011.method_12789(ARQUERO_SOSTENIENDO));
            }
            // A free ball moves 1/lerpSteps of the remaining gap. With 3 steps left and the target
            // 0.9 blocks away, it moves 0.3 and 2 steps remain.
            if (dueno == null && lerpSteps > 0) {
                this.method_5814(this.method_23317() + (this.lerpX - this.method_23317()) / lerpSteps, this.method_23318() + (this.lerpY - this.method_23318()) / lerpSteps, this.method_23321() + (this.lerpZ - this.method_23321()) / lerpSteps);
                lerpSteps--;
            }

            class_243 velocidad = this.method_18798();
            double velocidadSq = velocidad.method_1027();

            if (dueno == null) {
                // Curl trail: in the air, with spin above 0.012 and squared speed above 0.08, 7 of
                // 10 random draws spawn a particle 0.4 × velocity behind the ball and 0.2 blocks
                // to the side given by the sign of spin.
                if (!this.method_24828() && Math.abs(spin) > 0.012 && velocidadSq > 0.08 && field_5974.method_43048(10) < 7) {
                    double offset = 0.2; 
                    class_243 perpendicular = new class_243(-velocidad.field_1350, 0, velocidad.field_1352).method_1029().method_1021(Math.signum(spin) * offset);
                    this.method_37908().method_8406(class_2398.field_11204, this.method_23317() - velocidad.field_1352 * 0.4 + perpendicular.field_1352, this.method_23318() + 0.1, this.method_23321() - velocidad.field_1350 * 0.4 + perpendicular.field_1350, -velocidad.field_1352 * 0.05, 0.01, -velocidad.field_1350 * 0.05);
                }
                // Fast-ball trail above squared speed 0.45, with each axis jittered by up to
                // ±0.075.
                if (velocidadSq > 0.45 && field_5974.method_43048(10) < 7) {
                    this.method_37908().method_8406(class_2398.field_11205, this.method_23317() - velocidad.field_1352 * 0.5 + (this.field_5974.method_43058() - 0.5) * 0.15, this.method_23318() + 0.1 + (this.field_5974.method_43058() - 0.5) * 0.15, this.method_23321() - velocidad.field_1350 * 0.5 + (this.field_5974.method_43058() - 0.5) * 0.15, -velocidad.field_1352 * 0.1, 0.05, -velocidad.field_1350 * 0.1);
                }
                // Rolling particles at the ball's base while it moves on the ground with squared
                // speed above 0.04.
                if (this.method_24828() && velocidadSq > 0.04 && field_5974.method_43048(10) < 7) {
                    this.method_37908().method_8406(class_2398.field_46911, this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.12, this.method_23318(), this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.12, 0, 0.02, 0);
                }
            }

            boolean isBallFree = this.field_6011.method_12789(DUENO_ID) == -1;
            // The ball counts as flying when it is free and not held, and it is either off the
            // ground, rising faster than 0.05, or moving fast horizontally (squared above 0.15)
            // without falling faster than 0.05.
            boolean estaVolando = isBallFree && !isArqueroSosteniendo() && (!this.method_24828() || this.method_18798().field_1351 > 0.05 || (this.method_18798().method_37268() > 0.15 && this.method_18798().field_1351 > -0.05));
            if (estaVolando) {
                double currentGroundY = this.method_23318();
                class_2338.class_2339 mutPos = new class_2338.class_2339(this.method_23317(), this.method_23318(), this.method_23321());
                // Scans down to the world's bottom for the first non-air block with a collision
                // shape and places a particle 0.05 above its top, on average one tick in three. If
                // no such block is found, the marker stays at the ball's height.
                while (mutPos.method_10264() > this.method_37908().method_31607()) {
                    class_2680 state = this.method_37908().method_8320(mutPos);
                    if (!state.method_26215() && !state.method_26220(this.method_37908(), mutPos).method_1110()) {
                        currentGroundY = mutPos.method_10264() + 1.0;
                        break;
                    }
                    mutPos.method_10098(class_2350.field_11033);
                }
                if (this.field_5974.method_43048(3) == 0) {
                    this.method_37908().method_8406(class_2398.field_11211, this.method_23317(), currentGroundY + 0.05, this.method_23321(), 0, 0, 0);
                }
            }
        } else {
            // The server publishes its state every tick, so the tracked values follow dueno and
            // spin even when they changed without setDueno.
            if (cooldownGol > 0) cooldownGol--;
            this.field_6011.method_12778(DUENO_ID, (dueno == null ? -1 : dueno.method_5628()));
            this.field_6011.method_12778(SPIN_SINC, (float)spin);
            if (dueno != null) {
                this.field_6011.method_12778(DUENO_CARGANDO, ExampleMod.playerIsCharging.getOrDefault(dueno.method_5667(), false));
                // A keeper (ARQUERO_HELMET on the head) who sneaks while owning the ball takes it
                // in hand, and the message fires only on the false-to-true change. Removing the
                // helmet clears the flag, but standing up again leaves it set.
                if (dueno.method_6118(class_1304.field_6169).method_31574(ExampleMod.ARQUERO_HELMET)) {
                    if (dueno.method_5715() && !this.isArqueroSosteniendo()) {
                        this.field_6011.method_12778(ARQUERO_SOSTENIENDO, true);
                        emitirMensaje(dueno, "§6🧤 Tomaste la pelota con las manos", "§6🧤 El arquero {jugador} §6tomó el balón.", false);
                    }
                } else { this.field_6011.method_12778(ARQUERO_SOSTENIENDO, false); }
            } else {
                this.field_6011.method_12778(ARQUERO_SOSTENIENDO, false);
                this.field_6011.method_12778(DUENO_CARGANDO, false);
            }
        }

        // --- Actualizar animación de interpolación ---
        this.prevVisualRollX = this.visualRollX;
        this.prevVisualRollZ = this.visualRollZ;
        this.prevVisualSpinYaw = this.visualSpinYaw;

        // Velocity from before this tick's forces. The Magnus direction, the entity rebound speed
        // and the wall bounces all use it.
        class_243 velocidadAnterior = this.method_18798();

        if (dueno == null) {
            // Gravedad propia
            if (!this.method_24828()) {
                // Adds the configured gravity to y on every airborne tick; special shots use
                // gravedadEspecial.
                double gravedad = this.field_6011.method_12789(TIRO_ESPECIAL) ? FutbolConfig.gravedadEspecial : FutbolConfig.gravedadNormal;
                this.method_18799(velocidadAnterior.method_1031(0, gravedad, 0));
            }

            // 1. Efecto Magnus
            if (!this.method_24828() && Math.abs(spin) > 0.001 && velocidadAnterior.method_37268() > 0.01) {
                // The push is perpendicular to horizontal motion. For velocity (0,0,1), the
                // perpendicular (−z, 0, x) is (−1,0,0), so positive spin bends the ball toward −X.
                // Only the server decays spin; clients receive the decayed value through
                // SPIN_SINC.
                class_243 perpendicular = new class_243(-velocidadAnterior.field_1350, 0, velocidadAnterior.field_1352).method_1029();
                double fuerzaMagnus = spin * FutbolConfig.magnusMultiplicadorGlobal;
                if (this.field_6011.method_12789(TIRO_ESPECIAL)) fuerzaMagnus *= FutbolConfig.magnusEspecialMultiplicador; 
                this.method_18799(this.method_18798().method_1019(perpendicular.method_1021(fuerzaMagnus)));
                if (!this.method_37908().method_8608()) spin *= 0.95; 
            }

            // 2. Roce Suelo y Aire
            if (this.method_24828()) {
                // Ground friction scales only horizontal motion. The server also halves spin and
                // ends the special state, and squared horizontal speeds below 0.001 stop the ball
                // outright so it does not creep.
                this.method_18799(this.method_18798().method_18805(FutbolConfig.friccionSuelo, 1.0, FutbolConfig.friccionSuelo));
                if (!this.method_37908().method_8608()) {
                    spin *= 0.5;
                    this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                }
                if (this.method_18798().method_37268() < 0.001) this.method_18800(0, 0, 0);
            } else {
                // Air drag applies equally on all three axes.
                this.method_18799(this.method_18798().method_18805(FutbolConfig.friccionAire, FutbolConfig.friccionAire, FutbolConfig.friccionAire));
            }

            // 3. Colisiones
            if (!this.method_37908().method_8608()) {
                // Server only. Hittable non-players within 0.15 of the box push the ball away
                // horizontally with a 0.05 upward bias, at a speed of at least 0.4 scaled by
                // friccionPared and with a hop of half the old vertical speed plus 0.18. Curl
                // flips and halves. Each entity overwrites the velocity, so the last one listed
                // decides.
                List<class_1297> colisiones = this.method_37908().method_8333(this, this.method_5829().method_1014(0.15), e -> !(e instanceof class_1657) && e != dueno);
                for (class_1297 otra : colisiones) {
                    if (otra.method_5863()) {
                        class_243 pushDir = this.method_19538().method_1020(otra.method_19538());
                        if (pushDir.method_37268() > 0.001) {
                            pushDir = new class_243(pushDir.field_1352, 0.05, pushDir.field_1350).method_1029();
                            double velocidadRebote = Math.max(velocidadAnterior.method_37267(), 0.4);
                            this.method_18800(pushDir.field_1352 * velocidadRebote * FutbolConfig.friccionPared, (velocidadAnterior.field_1351 * 0.5) + 0.18, pushDir.field_1350 * velocidadRebote * FutbolConfig.friccionPared);
                            spin = -spin * 0.5; 
                            this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                        }
                    }
                }
                // --- Interacción de los jugadores con el balón libre ---
                if (dueno == null) {
                    // Players within 0.4 of the box are checked in list order. The first one who
                    // acts ends the loop with break, while a cooldown skip uses continue and moves
                    // on to the next player.
                    List<class_1657> jugadoresCercanos = this.method_37908().method_18467(class_1657.class, this.method_5829().method_1014(0.4));
                    for (class_1657 player : jugadoresCercanos) {
                        // The last toucher cannot touch the ball again until ticksSinControl
                        // reaches zero.
                        if (ticksSinControl > 0 && player.method_5667().equals(ultimoDuenoId)) continue;

                        // Ball height above the player's feet picks the body part. A sneaking
                        // keeper uses hands below 1.6, the head covers 1.3..2.0, the chest
                        // 0.5..1.3 and the feet below 0.5. A ball outside these ranges, or one
                        // behind the player, only bounces off.
                        double relY = this.method_23318() - player.method_23318();
                        class_243 velActual = this.method_18798();
                        double speed = velActual.method_1033();

                        boolean tieneBotines = player.method_6118(class_1304.field_6166).method_31574(ExampleMod.BOTINES_DE_CUERO);
                        boolean esArquero = player.method_6118(class_1304.field_6169).method_31574(ExampleMod.ARQUERO_HELMET);
                        
                        class_243 playerLook = player.method_5720();
                        class_243 ballToPlayer = this.method_19538().method_1020(player.method_19538());
                        double lookX = playerLook.field_1352, lookZ = playerLook.field_1350;
                        double lookLen = Math.sqrt(lookX * lookX + lookZ * lookZ);
                        double ballX = ballToPlayer.field_1352, ballZ = ballToPlayer.field_1350;
                        double ballLen = Math.sqrt(ballX * ballX + ballZ * ballZ);
                        
                        // Compares the horizontal look with the player-to-ball direction. Facing
                        // +Z with the ball at +X gives a dot of 0, which is not in front. Looking
                        // up past −30 pitch, or a near-zero vector, counts as in front.
                        boolean enElFrente = true;
                        float pitch = player.method_36455();
                        if (pitch >= -30.0f) {
                            if (lookLen > 0.001 && ballLen > 0.001) {
                                double dot = (lookX * ballX + lookZ * ballZ) / (lookLen * ballLen);
                                enElFrente = dot > 0; 
                            }
                        }

                        // A sneaking keeper catches balls at or below arqueroAtajarVelocidadLimite
                        // and holds them in hand. Faster balls are parried along the keeper's look
                        // at half speed, with 0.2 lift and a 10-tick retouch block.
                        if (esArquero && player.method_5715() && relY < 1.6 && enElFrente) {
                            int possessionCd = ExampleMod.playerPossessionCooldown.getOrDefault(player.method_5667(), 0);
                            if (possessionCd > 0) continue; 

                            if (speed <= FutbolConfig.arqueroAtajarVelocidadLimite) {
                                setDueno(player);
                                this.field_6011.method_12778(ARQUERO_SOSTENIENDO, true);
                                this.field_6011.method_12778(TIRO_ESPECIAL, false);
                                emitirMensaje(player, "§6🧤 ¡Atajaste la pelota!", "§6🧤 ¡El arquero {jugador} §6agarró la pelota!", true);
                                ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoAtajar);
                                break;
                            } else {
                                class_243 mirada = player.method_5720();
                                this.method_18800(mirada.field_1352 * speed * 0.5, 0.2, mirada.field_1350 * speed * 0.5);
                                sonarGolpe(0.5f, 0.7f, 1.0f, class_3417.field_14840);
                                emitirMensaje(player, "§6🧤 ¡Desviaste un tiro potente!", "§6🧤 ¡El arquero {jugador} §6tapó un remate a quemarropa!", true);
                                this.ultimoDuenoId = player.method_5667();
                                this.ticksSinControl = 10; 
                                this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                                ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoDesvioArqueroFuerte);
                                break;
                            }
                        } else if (relY >= 1.3 && relY < 2.0 && enElFrente) {
                            int headerCooldown = ExampleMod.playerHeaderCooldown.getOrDefault(player.method_5667(), 0);
                            if (headerCooldown > 0) continue; 

                            class_243 mirada = player.method_5720();
                            class_243 playerVel = player.method_18798();
                            double fuerzaCabeceo;
                            float playerPitch = player.method_36455();

                            // Looking up steeper than −30 caps the header force at 0.75 and makes
                            // it special; otherwise the force is at least cabeceoFuerzaMinima.
                            // Pitch within ±15 guarantees cabeceoEmpujeVerticalMinimo of lift, and
                            // the player's velocity × cabeceoInerciaJugadorMult is added on each
                            // axis.
                            if (playerPitch < -30.0f) {
                                fuerzaCabeceo = Math.min(speed, 0.75);
                                this.field_6011.method_12778(TIRO_ESPECIAL, true); 
                            } else {
                                fuerzaCabeceo = Math.max(speed, FutbolConfig.cabeceoFuerzaMinima); 
                                this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                            }

                            double pushX = mirada.field_1352 * fuerzaCabeceo;
                            double pushY = (mirada.field_1351 * fuerzaCabeceo);
                            double pushZ = mirada.field_1350 * fuerzaCabeceo;

                            if (playerPitch > -15.0f && playerPitch < 15.0f) pushY = Math.max(pushY, FutbolConfig.cabeceoEmpujeVerticalMinimo);

                            this.method_18800(pushX + (playerVel.field_1352 * FutbolConfig.cabeceoInerciaJugadorMult), pushY + (playerVel.field_1351 * FutbolConfig.cabeceoInerciaJugadorMult), pushZ + (playerVel.field_1350 * FutbolConfig.cabeceoInerciaJugadorMult));
                            sonarGolpe(0.4f, 0.8f, 1.2f, class_3417.field_14999); 
                            this.ultimoDuenoId = player.method_5667();
                            this.ticksSinControl = FutbolConfig.ticksSinControlCabeceo;
                            this.spin = FutbolConfig.cabeceoSpin; 
                            ExampleMod.broadcastAnim(player.method_5682(), (class_3218)this.method_37908(), player.method_5667(), 2);

                            if (esArquero && speed > 0.5) {
                                emitirMensaje(player, "§6🧤 ¡Desviaste con la cabeza!", "§6🧤 El arquero {jugador} §6despejó de cabeza.", true);
                            } else {
                                emitirMensaje(player, "§b⚽ ¡Cabeceaste!", "§b⚽ {jugador} §bcabeceó.", true);
                            }
                            ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoCabezazo);
                            // Setting both header and chest cooldowns to 20 stops the same player
                            // from chaining another upper-body touch straight away.
                            ExampleMod.playerHeaderCooldown.put(player.method_5667(), 20);
                            ExampleMod.playerChestCooldown.put(player.method_5667(), 20);
                            break;
                        } else if (relY >= 0.5 && relY < 1.3 && enElFrente) { 
                            int chestCooldown = ExampleMod.playerChestCooldown.getOrDefault(player.method_5667(), 0);
                            if (chestCooldown > 0) continue;

                            // Above pechoControlVelocidadLimite, the ball rebounds away from the
                            // player at half speed with 0.1 lift. Slower balls are cushioned:
                            // horizontal velocity is scaled and vertical velocity is set from the
                            // config damping values.
                            if (speed > FutbolConfig.pechoControlVelocidadLimite) {
                                class_243 pushDir = this.method_19538().method_1020(player.method_19538()).method_1029();
                                this.method_18800(pushDir.field_1352 * speed * 0.5, 0.1, pushDir.field_1350 * speed * 0.5);
                                sonarGolpe(0.3f, 0.6f, 0.9f, class_3417.field_14625); 
                                this.ultimoDuenoId = player.method_5667();
                                this.ticksSinControl = FutbolConfig.ticksSinControlPechoRebote;
                                this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                                ExampleMod.broadcastAnim(player.method_5682(), (class_3218)this.method_37908(), player.method_5667(), 3);
                                if (esArquero) emitirMensaje(player, "§6🧤 ¡Desviaste con el pecho!", "§6🧤 El arquero {jugador} §6desvió con el pecho.", true);
                                else emitirMensaje(player, "§c⚽ ¡Rebote en el pecho!", "§c⚽ {jugador} §cno pudo controlar el balón de pecho.", true);
                                ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoDesviarPecho);
                                ExampleMod.playerHeaderCooldown.put(player.method_5667(), 20);
                                ExampleMod.playerChestCooldown.put(player.method_5667(), 20);
                                break;
                            } else {
                                this.method_18800(velActual.field_1352 * FutbolConfig.pechoControlAmortiguacionHorizontal, FutbolConfig.pechoControlAmortiguacionVertical, velActual.field_1350 * FutbolConfig.pechoControlAmortiguacionHorizontal);
                                sonarGolpe(0.2f, 0.5f, 0.7f, class_3417.field_21875); 
                                this.ultimoDuenoId = player.method_5667();
                                this.ticksSinControl = FutbolConfig.ticksSinControlPechoControl;
                                this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                                ExampleMod.broadcastAnim(player.method_5682(), (class_3218)this.method_37908(), player.method_5667(), 3);
                                emitirMensaje(player, "§e⚽ Controlaste de pecho", "§e⚽ {jugador} §ebajó el balón de pecho con gran clase.", true);
                                ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoControlPecho);
                                ExampleMod.playerHeaderCooldown.put(player.method_5667(), 20);
                                ExampleMod.playerChestCooldown.put(player.method_5667(), 20);
                                break;
                            }
                        } else if (relY < 0.5) {
                            // With BOTINES_DE_CUERO, the player takes possession only when off
                            // possession cooldown, not charging, not swinging, with an empty main
                            // hand, and not already owning another live ball.
                            if (tieneBotines) {
                                int possessionCd = ExampleMod.playerPossessionCooldown.getOrDefault(player.method_5667(), 0);
                                if (possessionCd > 0) continue;

                                boolean isCharging = ExampleMod.playerIsCharging.getOrDefault(player.method_5667(), false);
                                if (!isCharging && !player.field_6252 && player.method_5998(class_1268.field_5808).method_7960()) {
                                    PelotaEntity pelotaAsignada = ExampleMod.jugadorConPelota.get(player.method_5667());
                                    if (pelotaAsignada == null || !pelotaAsignada.method_5805() || pelotaAsignada.getDueno() != player) {
                                        // Taking the ball within 8 blocks of a different last
                                        // owner counts as a steal: it is announced, the victim is
                                        // warned and gets a 12-tick possession cooldown. Any other
                                        // pickup costs 2 stamina.
                                        if (this.ultimoDuenoId != null && !this.ultimoDuenoId.equals(player.method_5667())) {
                                            class_1657 victima = this.method_37908().method_18470(this.ultimoDuenoId);
                                            if (victima != null && victima.method_5739(player) < 8.0f) {
                                                emitirMensaje(player, "§a⚔️ Recuperaste el balón", "§a⚔️ {jugador} §ale robó el balón a §c" + victima.method_5820(), true);
                                                ExampleMod.setTempActionBar(victima, "§c⚠️ " + player.method_5820() + " te robó el balón", 60);
                                                ExampleMod.broadcastAnim(player.method_5682(), (class_3218)this.method_37908(), player.method_5667(), 4);
                                                ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoRobar);
                                                ExampleMod.playerPossessionCooldown.put(victima.method_5667(), 12);
                                            } else {
                                                ExampleMod.drainStamina(player, 2.0f); 
                                            }
                                        } else {
                                            ExampleMod.drainStamina(player, 2.0f);
                                        }
                                        setDueno(player);
                                        this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                                        break;
                                    }
                                }
                            } else {
                                // Without boots, the foot only nudges the ball away at 0.2
                                // horizontally and keeps its vertical speed. A keeper gets the
                                // message and pays stamina only when the ball was faster than
                                // arqueroDesviarPieVelocidadLimite.
                                class_243 pushDir = this.method_19538().method_1020(player.method_19538()).method_1029();
                                this.method_18800(pushDir.field_1352 * 0.2, velActual.field_1351, pushDir.field_1350 * 0.2);
                                this.ultimoDuenoId = player.method_5667();
                                this.ticksSinControl = FutbolConfig.ticksSinControlDesviarPie;
                                if (esArquero && speed > FutbolConfig.arqueroDesviarPieVelocidadLimite) {
                                    emitirMensaje(player, "§6🧤 ¡Desviaste con los pies!", "§6🧤 ¡El arquero {jugador} §6salvó con los pies!", true);
                                    ExampleMod.drainStamina(player, FutbolConfig.estaminaCostoDesviarPie);
                                }
                                break;
                            }
                        } else {
                            // Fallback bounce away from the player at half the ball's speed, at
                            // least 0.25, with half its vertical speed plus 0.1 and a 6-tick
                            // retouch block.
                            class_243 pushDir = this.method_19538().method_1020(player.method_19538()).method_1029();
                            double bounceF = Math.max(speed * 0.5, 0.25);
                            this.method_18800(pushDir.field_1352 * bounceF, (velActual.field_1351 * 0.5) + 0.1, pushDir.field_1350 * bounceF);
                            sonarGolpe(0.3f, 0.5f, 0.8f, class_3417.field_21875);
                            this.ultimoDuenoId = player.method_5667();
                            this.ticksSinControl = 6;
                            this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                            break;
                        }
                    }
                }
            }

            // Scales the velocity down to velocidadMaxima while keeping its direction; for
            // example, a speed of 3.0 with a cap of 1.5 halves each axis.
            if (this.method_18798().method_1033() > FutbolConfig.velocidadMaxima) this.method_18799(this.method_18798().method_1021(FutbolConfig.velocidadMaxima / this.method_18798().method_1033()));
            // Moves with collision on both sides. The server then derives bounces from how the
            // move clipped the velocity.
            this.method_5784(class_1313.field_6308, this.method_18798());

            if (!this.method_37908().method_8608()) {
                class_243 velocidadNueva = this.method_18798();
                double reboteX = velocidadNueva.field_1352;
                double reboteY = velocidadNueva.field_1351;
                double reboteZ = velocidadNueva.field_1350;

                if (this.field_5976) {
                    // An axis counts as hit when its velocity was above 0.01 before the move and
                    // below 0.01 after it. The hit axis reverses, scaled by friccionPared, and the
                    // other axis keeps 62%; a corner hit reverses both. With friccionPared 0.5,
                    // (0.4, 0, 0.2) into an X wall becomes (−0.2, 0, 0.124).
                    boolean chocoEnX = Math.abs(velocidadNueva.field_1352) < 0.01 && Math.abs(velocidadAnterior.field_1352) > 0.01;
                    boolean chocoEnZ = Math.abs(velocidadNueva.field_1350) < 0.01 && Math.abs(velocidadAnterior.field_1350) > 0.01;
                    if (chocoEnX) { reboteX = -velocidadAnterior.field_1352 * FutbolConfig.friccionPared; reboteZ = velocidadAnterior.field_1350 * 0.62; }
                    if (chocoEnZ) { reboteZ = -velocidadAnterior.field_1350 * FutbolConfig.friccionPared; reboteX = velocidadAnterior.field_1352 * 0.62; }
                    if (chocoEnX && chocoEnZ) { reboteX = -velocidadAnterior.field_1352 * FutbolConfig.friccionPared; reboteZ = -velocidadAnterior.field_1350 * FutbolConfig.friccionPared; }
                    if (Math.sqrt(velocidadAnterior.field_1352 * velocidadAnterior.field_1352 + velocidadAnterior.field_1350 * velocidadAnterior.field_1350) - Math.sqrt(reboteX * reboteX + reboteZ * reboteZ) > 0.05) {
                        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
                    }
                    spin = -spin * 0.5;
                    this.field_6011.method_12778(TIRO_ESPECIAL, false); 
                }

                if (this.field_5992) {
                    // Vertical hits, floor or ceiling, reverse y scaled by friccionPared, and
                    // rebounds below 0.12 become 0 so the ball settles. The knock sound needs an
                    // impact above 0.15 that lost more than 0.05.
                    reboteY = -velocidadAnterior.field_1351 * FutbolConfig.friccionPared;
                    if (Math.abs(velocidadAnterior.field_1351) - Math.abs(reboteY) > 0.05 && Math.abs(velocidadAnterior.field_1351) > 0.15) {
                        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
                    }
                    if (Math.abs(reboteY) < 0.12) reboteY = 0;
                }
                this.method_18800(reboteX, reboteY, reboteZ);
            }
        } else {
            // An owned ball has no velocity of its own; the owner handling below positions it.
            this.method_18800(0, 0, 0);
        }

        // --- Cálculo de rotación visual ---
        if (clientLastX == 0 && clientLastZ == 0) {
            clientLastX = this.method_23317();
            clientLastZ = this.method_23321();
        }
        double dx = this.method_23317() - clientLastX;
        double dz = this.method_23321() - clientLastZ;
        // Roll follows actual displacement rather than velocity, so the dribbled ball rolls too.
        // Jumps of 2 blocks or more, and any movement while held, are ignored. Ground or owned
        // movement turns 140 units per block, flight 45.
        if (Math.sqrt(dx * dx + dz * dz) > 0.001 && Math.sqrt(dx * dx + dz * dz) < 2.0 && !this.isArqueroSosteniendo()) {
            this.visualRollX += (float)(dz * ((this.method_24828() || dueno != null) ? 140.0 : 45.0));
            this.visualRollZ -= (float)(dx * ((this.method_24828() || dueno != null) ? 140.0 : 45.0));
        }

        if (this.method_24828() || dueno != null) {
            this.visualSpinYaw *= 0.95f; // Atenúa el giro si está en el suelo o tiene dueño
        } else {
            this.visualSpinYaw += (float)(spin * 200.0); // Gira según el spin mientras está en el aire
        }

        clientLastX = this.method_23317();
        clientLastZ = this.method_23321();
        // Decremented on both sides, after the contact checks have used the current value.
        if (ticksSinControl > 0) ticksSinControl--;

        if (dueno != null) {
            class_243 mirada = dueno.method_5720();
            // A held ball sits 0.5 ahead of the keeper and 0.5 above the feet, with no velocity.
            // Zeroing the previous angles too stops the renderer from blending from the old
            // rotation.
            if (isArqueroSosteniendo()) {
                this.method_5814(dueno.method_23317() + mirada.field_1352 * 0.5, dueno.method_23318() + 0.5, dueno.method_23321() + mirada.field_1350 * 0.5);
                this.method_18800(0, 0, 0);
                this.visualRollX = 0; this.visualRollZ = 0;
                this.visualSpinYaw = 0;
                this.prevVisualRollX = 0; this.prevVisualRollZ = 0;
                this.prevVisualSpinYaw = 0;
            } else {
                // Server: an owner who is currently hurt loses the ball at once and gets a 15-tick
                // possession cooldown. The ball pops up 0.1 with a random horizontal push of up to
                // ±0.15 per axis, and the return skips the rest of the tick, goal detection
                // included.
                if (!this.method_37908().method_8608() && dueno.field_6235 > 0) {
                    emitirMensaje(dueno, "§c⚽ ¡Perdiste el balón por recibir un golpe!", "§c⚽ {jugador} §cperdió el balón tras recibir un golpe.", true);
                    ExampleMod.playerPossessionCooldown.put(dueno.method_5667(), 15);
                    setDueno(null);
                    this.ticksSinControl = 15;
                    this.method_18800((this.field_5974.method_43058() - 0.5) * 0.3, 0.1, (this.field_5974.method_43058() - 0.5) * 0.3);
                    return;
                }

                // Wrapped yaw change since the last tick, so a turn from 350 to 10 degrees counts
                // as 20, not 340.
                float rotationSpeed = Math.abs(class_3532.method_15393(dueno.method_36454() - dueno.field_5982));
                if (dueno.method_5624() && rotationSpeed > FutbolConfig.giroBruscoLimiteGrados && !this.method_37908().method_8608()) {
                    emitirMensaje(dueno, "§c⚽ ¡Giro muy brusco! Perdiste el balón", "§c⚽ {jugador} §cperdió el control por un giro demasiado brusco.", true);
                    ExampleMod.playerPossessionCooldown.put(dueno.method_5667(), 15);
                    this.ticksSinControl = FutbolConfig.ticksSinControlMuroChoque;
                    // (cos, sin) of yaw + 90 equals (−sin yaw, cos yaw), the facing of the
                    // previous yaw, so the ball keeps the owner's old heading at 0.3. It is built
                    // before setDueno(null) because dueno is null afterwards.
                    class_243 velocityDir = new class_243(Math.cos(Math.toRadians(dueno.field_5982 + 90)), 0, Math.sin(Math.toRadians(dueno.field_5982 + 90))).method_1021(0.3);
                    setDueno(null);
                    this.method_18800(velocityDir.field_1352, 0.1, velocityDir.field_1350);
                    return;
                }

                boolean isCharging = this.field_6011.method_12789(DUENO_CARGANDO);
                // Target point ahead of the owner, 1.05 blocks when sprinting and 0.8 otherwise,
                // along the look vector's horizontal part, which shrinks when looking down or up.
                double offset = dueno.method_5624() ? 1.05 : 0.8;
                double tX = dueno.method_23317() + mirada.field_1352 * offset;
                double tZ = dueno.method_23321() + mirada.field_1350 * offset;
                double tY = dueno.method_23318();

                class_2338 targetPos = class_2338.method_49637(tX, tY + 0.15, tZ);
                // Server: if the target block, 0.15 above the feet, is a full cube, possession
                // ends and the ball bounces back 0.4 against the look direction.
                if (!this.method_37908().method_8608() && this.method_37908().method_8320(targetPos).method_26234(this.method_37908(), targetPos)) {
                    emitirMensaje(dueno, "§c⚽ ¡El balón chocó contra un muro!", null, false);
                    ExampleMod.playerPossessionCooldown.put(dueno.method_5667(), 15);
                    setDueno(null);
                    this.ticksSinControl = FutbolConfig.ticksSinControlMuroChoque;
                    this.method_18800(-mirada.field_1352 * 0.4, 0.1, -mirada.field_1350 * 0.4);
                    return;
                }

                // The ball escapes when it is more than 2.2 blocks horizontally from the target,
                // or more than 3.0 while charging.
                if (Math.sqrt((tX - this.method_23317()) * (tX - this.method_23317()) + (tZ - this.method_23321()) * (tZ - this.method_23321())) > (isCharging ? 3.0 : 2.2)) {
                    if (!this.method_37908().method_8608()) {
                        emitirMensaje(dueno, "§c⚽ ¡Se te escapó el balón!", null, false);
                        ExampleMod.playerPossessionCooldown.put(dueno.method_5667(), 15);
                        setDueno(null);
                        this.ticksSinControl = FutbolConfig.ticksSinControlEscape;
                    }
                } else {
                    // Closes 40% of the remaining gap each tick on both sides (1.0 → 0.6 → 0.36),
                    // giving a smooth follow rather than a snap.
                    this.method_5814(this.method_23317() + (tX - this.method_23317()) * 0.4, this.method_23318() + (tY - this.method_23318()) * 0.4, this.method_23321() + (tZ - this.method_23321()) * 0.4);
                    // Anula la velocidad horizontal y conserva la vertical
                    this.method_18800(0, this.method_18798().field_1351, 0);
                    
                    // Pitch rolls forward with owner speed, and yaw faces the owner's motion:
                    // atan2(z, x) in degrees minus 90 maps +Z motion (0,1) to yaw 0.
                    if (dueno.method_18798().method_37267() > 0.01) {
                        this.method_36457(this.method_36455() + (float)(dueno.method_18798().method_37267() * 20.0));
                        this.method_36456((float)(Math.atan2(dueno.method_18798().field_1350, dueno.method_18798().field_1352) * 180.0 / Math.PI) - 90.0f);
                    }

                    // Server: sprinting without charging knocks the ball ahead along the look and
                    // releases it. Sprint dribbling thus runs as short pushes followed by retakes
                    // through foot contact.
                    if (!this.method_37908().method_8608() && dueno.method_5624() && !isCharging) {
                        sonarGolpe(0.3f, 0.5f, 0.7f, class_3417.field_21875);
                        sonarGolpe(0.4f, 1.1f, 1.4f, class_3417.field_14625);
                        this.method_18800(mirada.field_1352 * FutbolConfig.adelantarBalonFuerzaHorizontal, FutbolConfig.adelantarBalonFuerzaVertical, mirada.field_1350 * FutbolConfig.adelantarBalonFuerzaHorizontal);
                        ExampleMod.broadcastAnim(dueno.method_5682(), (class_3218)this.method_37908(), dueno.method_5667(), 1);
                        emitirMensaje(dueno, "§e⚽ ¡Adelantando balón!", null, false);
                        setDueno(null);
                        this.ticksSinControl = FutbolConfig.ticksSinControlAdelantarBalon;
                    }
                }
            }
        }

        // --- Detector de goles por cruce de la línea entre la posición inicial y final del tick ---
        if (!this.method_37908().method_8608()) {
            class_243 endPos = this.method_19538();
            // Skipped when the ball moved less than 0.01 blocks this tick.
            if (startPos.method_1025(endPos) > 0.0001) {
                class_2338 nearestDetector = findNearestDetector(startPos, endPos);
                if (nearestDetector != null) {
                    // The line is the plane through the detector block's centre on the chosen
                    // axis. A crossing needs the start and end offsets from it to have opposite
                    // signs, so a point lying exactly on the plane does not count.
                    boolean crossingX = isCrossingAxisX(nearestDetector);
                    if (crossingX) {
                        double K = nearestDetector.method_10263() + 0.5;
                        double valStart = startPos.field_1352 - K;
                        double valEnd = endPos.field_1352 - K;
                        if (valStart * valEnd < 0) {
                            // Finds where the path meets the plane. With K = 10.5, a start x of
                            // 10.2 and an end x of 10.9, t = 0.3 / 0.7 ≈ 0.43, and y and z are
                            // taken at that fraction.
                            double t = (K - startPos.field_1352) / (endPos.field_1352 - startPos.field_1352);
                            double P_y = startPos.field_1351 + t * (endPos.field_1351 - startPos.field_1351);
                            double P_z = startPos.field_1350 + t * (endPos.field_1350 - startPos.field_1350);
                            class_2338 intersectionBlock = class_2338.method_49637(K, P_y + 0.25, P_z);
                            
                            // The intersection block or its north or south neighbour must itself
                            // be a detector, so the crossing point has to lie on the line and not
                            // merely near a detector found by the path search.
                            boolean esGol = this.method_37908().method_8320(intersectionBlock).method_27852(ExampleMod.DETECTOR_GOL) 
                                         || this.method_37908().method_8320(intersectionBlock.method_10095()).method_27852(ExampleMod.DETECTOR_GOL) 
                                         || this.method_37908().method_8320(intersectionBlock.method_10072()).method_27852(ExampleMod.DETECTOR_GOL);

                            if (esGol) {
                                // The goal goes to every player in the world by chat with a loud
                                // sound, and a further announcement is then blocked for 200 server
                                // ticks.
                                if (cooldownGol <= 0) {
                                    class_2561 comp = class_2561.method_43470("§b⚽ ¡GOL! El balón cruzó la línea.");
                                    for (class_1657 p : this.method_37908().method_18456()) p.method_7353(comp, false);
                                    sonarGolpe(3.0f, 0.9f, 1.1f, class_3417.field_15195);
                                    cooldownGol = 200;
                                }
                            }
                        }
                    } else {
                        // Same test on the Z plane; east and west neighbours of the intersection
                        // block are checked, since this line runs along X.
                        double K = nearestDetector.method_10260() + 0.5;
                        double valStart = startPos.field_1350 - K;
                        double valEnd = endPos.field_1350 - K;
                        if (valStart * valEnd < 0) {
                            double t = (K - startPos.field_1350) / (endPos.field_1350 - startPos.field_1350);
                            double P_x = startPos.field_1352 + t * (endPos.field_1352 - startPos.field_1352);
                            double P_y = startPos.field_1351 + t * (endPos.field_1351 - startPos.field_1351);
                            class_2338 intersectionBlock = class_2338.method_49637(P_x, P_y + 0.25, K);
                            
                            boolean esGol = this.method_37908().method_8320(intersectionBlock).method_27852(ExampleMod.DETECTOR_GOL) 
                                         || this.method_37908().method_8320(intersectionBlock.method_10078()).method_27852(ExampleMod.DETECTOR_GOL) 
                                         || this.method_37908().method_8320(intersectionBlock.method_10067()).method_27852(ExampleMod.DETECTOR_GOL);

                            if (esGol) {
                                if (cooldownGol <= 0) {
                                    class_2561 comp = class_2561.method_43470("§b⚽ ¡GOL! El balón cruzó la línea.");
                                    for (class_1657 p : this.method_37908().method_18456()) p.method_7353(comp, false);
                                    sonarGolpe(3.0f, 0.9f, 1.1f, class_3417.field_15195);
                                    cooldownGol = 200;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new PELOTA stack on each call.
     */
    @Override
    public class_1799 method_7495() { return new class_1799(ExampleMod.PELOTA); }
}
