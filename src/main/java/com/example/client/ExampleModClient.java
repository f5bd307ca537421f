/*
 * Sets up the client side of the football mod: renderers for the ball entity and the held ball
 * item, a jersey sleeve layer on player renderers, the dye tint for the leather boots, two packet
 * receivers, a per-tick input handler and a HUD pointer. Each client tick the input handler reads
 * key states, worn boots and helmet, held items and nearby balls. It turns them into
 * edge-triggered packets: a tackle on the first tick of sneaking, a start and stop for each kick
 * charge, passes, punches and throws. Fields carry the previous tick's key state and a
 * ball-placement cooldown from one tick to the next. The HUD callback separately finds the nearest
 * ball and, when it is farther than 12 blocks, draws its distance and direction.
 */
package com.example.client;

import com.example.ExampleMod;
import com.example.IPlayerAnimatable;
import com.example.PelotaEntity;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5602;
import net.minecraft.class_607;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {

    /**
     * True from sending ChargeKickPayload(true) until the matching ChargeKickPayload(false), so
     * each press produces exactly one start packet and one stop packet.
     */
    private boolean wasUseDown = false;

    private static final class_2960 TEXTURA = ExampleMod.id("textures/entity/pelota.png");
    /**
     * Built the first time the ball item is rendered, then reused.
     */
    private class_607 skullModel;

    /**
     * Ticks left before an empty-hand strike is allowed; refreshed to 15 on every tick the ball
     * item is held with the use key down.
     */
    private static int placementCooldown = 0;
    private static boolean wasSneakingLastTick = false; // Para detectar el tackle por cambio de estado

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ExampleMod.TIPO_PELOTA, PelotaRenderer::new);

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new JerseySleeveFeatureRenderer(playerRenderer));
            }
        });

        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> {
                try {
                    // Only tint layer 0 is coloured and other layers get -1; a stack with no
                    // dyed-colour component shows 0xA06540. An exception is logged and also yields
                    // -1, so one bad stack does not stop the colour lookup.
                    if (tintIndex != 0) return -1;
                    class_9282 dyedColor = stack.method_57824(class_9334.field_49644);
                    if (dyedColor == null) return 0xA06540;
                    return dyedColor.comp_2384();
                } catch (Exception e) {
                    ExampleMod.LOGGER.error("Error aplicando proveedor de color", e);
                    return -1;
                }
            },
            ExampleMod.BOTINES_DE_CUERO
        );

        ClientPlayNetworking.registerGlobalReceiver(ExampleMod.OpenTeamManagerPayload.ID, (payload, context) -> {
            // Runs through execute so the screen is opened on the client thread, not the
            // networking thread.
            context.client().execute(() -> {
                context.client().method_1507(new TeamManagerScreen(payload.availableTeams(), payload.colors(), payload.secondaryColors(), payload.abbreviations(), payload.currentTeam()));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(ExampleMod.PlayAnimPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // The world may be absent when the packet arrives; a UUID not found, or a player
                // not implementing IPlayerAnimatable, is skipped.
                if (context.client().field_1687 != null) {
                    class_1657 player = context.client().field_1687.method_18470(payload.playerId());
                    if (player instanceof IPlayerAnimatable) {
                        ((IPlayerAnimatable) player).triggerAnim(payload.animId());
                    }
                }
            });
        });

        BuiltinItemRendererRegistry.INSTANCE.register(
            ExampleMod.PELOTA,
            (stack, mode, poseStack, multiBufferSource, light, overlay) -> {
                if (this.skullModel == null) {
                    this.skullModel = new class_607(class_310.method_1551().method_31974().method_32072(class_5602.field_27578));
                }
                // Push and pop bracket the transforms so they do not leak into later rendering:
                // the origin moves to (0.5, 0.25, 0.5) and the (1, -1, -1) scale flips the Y and Z
                // axes before the model is drawn.
                poseStack.method_22903();
                poseStack.method_22904(0.5, 0.25, 0.5);
                poseStack.method_22905(1.0F, -1.0F, -1.0F);
                class_4588 vertexConsumer = multiBufferSource.getBuffer(class_1921.method_23578(TEXTURA));
                this.skullModel.method_2821(0.0F, 0.0F, 0.0F);
                this.skullModel.method_2828(poseStack, vertexConsumer, light, class_4608.field_21444, -1);
                poseStack.method_22909();
            }
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While player or world is missing nothing else advances, including the cooldown
            // countdown and the sneak-edge tracking.
            if (client.field_1724 == null || client.field_1687 == null) return;

            // The countdown runs before the refresh further down, so holding keeps the value at
            // 15. After the last such tick it reaches 0 on the 15th following tick, the first tick
            // on which the strike check passes.
            if (placementCooldown > 0) {
                placementCooldown--;
            }

            // --- EFECTOS DE DETECTOR DE GOL ---
            if (client.field_1724.method_7337() && (client.field_1724.method_6047().method_31574(ExampleMod.DETECTOR_GOL.method_8389()) || client.field_1724.method_6079().method_31574(ExampleMod.DETECTOR_GOL.method_8389()))) {
                // Scans a cube of radius 8, which is 17 × 17 × 17 = 4913 block lookups per tick.
                // Each DETECTOR_GOL block has a 15% chance per tick of a particle at its centre
                // with zero velocity.
                class_2338 pPos = client.field_1724.method_24515();
                int r = 8;
                for (int dx = -r; dx <= r; dx++) {
                    for (int dy = -r; dy <= r; dy++) {
                        for (int dz = -r; dz <= r; dz++) {
                            class_2338 target = pPos.method_10069(dx, dy, dz);
                            if (client.field_1687.method_8320(target).method_27852(ExampleMod.DETECTOR_GOL)) {
                                if (client.field_1687.method_8409().method_43057() < 0.15F) {
                                    client.field_1687.method_8406(
                                        new class_2388(class_2398.field_35434, class_2246.field_10499.method_9564()),
                                        target.method_10263() + 0.5, target.method_10264() + 0.5, target.method_10260() + 0.5,
                                        0.0, 0.0, 0.0
                                    );
                                }
                            }
                        }
                    }
                }
            }

            boolean isDown = client.field_1690.field_1904.method_1434();
            boolean isSneaking = client.field_1690.field_1832.method_1434(); // Tecla de agacharse
            boolean handEmpty = client.field_1724.method_5998(class_1268.field_5808).method_7960();
            boolean tieneBotines = client.field_1724.method_6118(class_1304.field_6166).method_31574(ExampleMod.BOTINES_DE_CUERO);
            boolean holdsPelotaItem = client.field_1724.method_5998(class_1268.field_5808).method_31574(ExampleMod.PELOTA)
                || client.field_1724.method_5998(class_1268.field_5810).method_31574(ExampleMod.PELOTA);

            if (holdsPelotaItem && isDown) {
                placementCooldown = 15;
            }

            // --- SISTEMA DE TACKLE (CHOQUE CON LIGERA AGACHADA) ---
            boolean isSprinting = client.field_1724.method_5624();
            boolean esArquero = client.field_1724.method_6118(class_1304.field_6169).method_31574(ExampleMod.ARQUERO_HELMET);
            boolean isOnGround = client.field_1724.method_24828();

            // Si apenas apreta la tecla de agacharse mientras sprinta...
            if (tieneBotines && isSprinting && isSneaking && !wasSneakingLastTick && isOnGround && !esArquero) {
                ClientPlayNetworking.send(new ExampleMod.SlideTacklePayload());
            }
            // Guardamos el estado para el próximo tick (para detectar cuando pulsas la tecla)
            wasSneakingLastTick = isSneaking;

            // Takes the first ball within 3.5 that is owned by this player and flagged as held by
            // the goalkeeper; when one is found, the boots and no-boots branches are skipped.
            PelotaEntity pelotaSostenida = null;
            for (PelotaEntity p : client.field_1687.method_18467(PelotaEntity.class, client.field_1724.method_5829().method_1014(3.5D))) {
                if (p.getDueno() == client.field_1724 && p.isArqueroSosteniendo()) {
                    pelotaSostenida = p;
                    break;
                }
            }

            if (pelotaSostenida != null) {
                // Charging with a held ball needs the use key and no ball item in either hand;
                // sneaking does not matter here.
                boolean shouldChargeGK = isDown && !holdsPelotaItem;
                if (shouldChargeGK && !this.wasUseDown) {
                    ClientPlayNetworking.send(new ExampleMod.ChargeKickPayload(true));
                    this.wasUseDown = true;
                } else if (!shouldChargeGK && this.wasUseDown) {
                    ClientPlayNetworking.send(new ExampleMod.ChargeKickPayload(false));
                    this.wasUseDown = false;
                }

                // The throw is sent whenever field_6279 equals 1, whatever the use key's state.
                if (client.field_1724.field_6279 == 1) {
                    ClientPlayNetworking.send(new ExampleMod.GoalkeeperThrowPayload(false));
                }
            } else if (tieneBotines) {
                // Foot charging also needs no sneaking, because sneak is the tackle key, and
                // handEmpty true.
                boolean shouldChargeFeet = isDown && !isSneaking && handEmpty && !holdsPelotaItem;
                if (shouldChargeFeet && !this.wasUseDown) {
                    ClientPlayNetworking.send(new ExampleMod.ChargeKickPayload(true));
                    this.wasUseDown = true;
                } else if (!shouldChargeFeet && this.wasUseDown) {
                    ClientPlayNetworking.send(new ExampleMod.ChargeKickPayload(false));
                    this.wasUseDown = false;
                }

                // --- GOLPE CON LA MANO VACÍA ---
                if (client.field_1724.field_6279 == 1 && handEmpty && placementCooldown <= 0) {
                    if (esArquero) {
                        // A keeper passes if any ball within 2.8 is his own or sits less than 0.5
                        // above his feet; otherwise any nearby ball is punched. For example,
                        // another player's ball 1.2 above gives a punch, while one 0.3 above gives
                        // a pass.
                        List<PelotaEntity> pelotas = client.field_1687.method_18467(PelotaEntity.class, client.field_1724.method_5829().method_1014(2.8D));

                        boolean hacerPase = false;
                        boolean tienePelotaCerca = false;

                        // Verificamos si alguna de las pelotas cercanas es propia o está "Bajo los pies" (relY < 0.5)
                        for (PelotaEntity p : pelotas) {
                            tienePelotaCerca = true;
                            double relY = p.method_23318() - client.field_1724.method_23318();
                            if (p.getDueno() == client.field_1724 || relY < 0.5D) {
                                hacerPase = true;
                                break;
                            }
                        }

                        if (hacerPase) {
                            ClientPlayNetworking.send(new ExampleMod.ShortPassPayload());
                        } else if (tienePelotaCerca) {
                            // Si no está pisando la pelota y la tiene cerca, es un pelotazo de puño, no un pase.
                            ClientPlayNetworking.send(new ExampleMod.GoalkeeperPunchPayload());
                        }

                    } else {
                        // Non-keepers need a ball within the smaller 1.8 reach, and any ball found
                        // triggers the pass.
                        double rangoDeteccion = 1.8D;
                        List<PelotaEntity> pelotas = client.field_1687.method_18467(PelotaEntity.class, client.field_1724.method_5829().method_1014(rangoDeteccion));
                        if (!pelotas.isEmpty()) {
                            ClientPlayNetworking.send(new ExampleMod.ShortPassPayload());
                        }
                    }
                }
            } else {
                // Closes an open charge when the player has neither a held ball nor boots, so a
                // start is never left without its stop.
                if (this.wasUseDown) {
                    ClientPlayNetworking.send(new ExampleMod.ChargeKickPayload(false));
                    this.wasUseDown = false;
                }

                // Arquero golpea con el puño una pelota ajena en el aire (sobre sus pies)
                if (client.field_1724.field_6279 == 1 && esArquero) {
                    List<PelotaEntity> pelotas = client.field_1687.method_18467(PelotaEntity.class, client.field_1724.method_5829().method_1014(3.0D));
                    boolean tienePelotaEnAire = false;
                    for (PelotaEntity p : pelotas) {
                        double relY = p.method_23318() - client.field_1724.method_23318();
                        if (p.getDueno() != client.field_1724 && relY >= 0.5D) {
                            tienePelotaEnAire = true;
                            break;
                        }
                    }
                    if (tienePelotaEnAire) {
                        ClientPlayNetworking.send(new ExampleMod.GoalkeeperPunchPayload());
                    }
                }
            }
        });

        HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
            class_310 mc = class_310.method_1551();
            // Nothing is drawn while field_1755 is set.
            if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1755 != null) return;

            PelotaEntity pelotaCercana = null;
            double distanciaMinSq = Double.MAX_VALUE;

            // Compares squared distances so no square root is needed per entity; the root is taken
            // once for the winner.
            for (class_1297 entity : mc.field_1687.method_18112()) {
                if (entity instanceof PelotaEntity pelota) {
                    double distSq = pelota.method_5858(mc.field_1724);
                    if (distSq < distanciaMinSq) {
                        distanciaMinSq = distSq;
                        pelotaCercana = pelota;
                    }
                }
            }

            if (pelotaCercana == null) return;

            double dist = Math.sqrt(distanciaMinSq);
            if (dist <= 12.0D) return;

            // Uses method_5836 with the frame's tick delta, so the arrow follows the player's
            // interpolated position instead of jumping once per tick.
            class_243 playerPos = mc.field_1724.method_5836(deltaTracker.method_60636());
            class_243 ballPos = pelotaCercana.method_19538();

            double diffX = ballPos.field_1352 - playerPos.field_1352;
            double diffZ = ballPos.field_1350 - playerPos.field_1350;
            // Converts the atan2 angle to the same convention as method_36454: a ball straight
            // along +Z gives atan2(1, 0) = 90°, minus 90 = 0.
            double angleToBall = Math.atan2(diffZ, diffX) * 180.0D / Math.PI - 90.0D;
            double relativeAngle = class_3532.method_15338(angleToBall - mc.field_1724.method_36454());

            int width = mc.method_22683().method_4486();
            int height = mc.method_22683().method_4502();

            int centerX = width / 2;
            int centerY = height - 55;

            // Eight 45° buckets centred on multiples of 45°. For example, a relative angle of 90
            // gives "▶", and anything from -22.5 to 22.5 keeps "▲".
            String arrow = "▲";
            if (relativeAngle > 22.5 && relativeAngle <= 67.5) arrow = "↗";
            else if (relativeAngle > 67.5 && relativeAngle <= 112.5) arrow = "▶";
            else if (relativeAngle > 112.5 && relativeAngle <= 157.5) arrow = "↘";
            else if (relativeAngle > 157.5 || relativeAngle <= -157.5) arrow = "▼";
            else if (relativeAngle > -157.5 && relativeAngle <= -112.5) arrow = "↙";
            else if (relativeAngle > -112.5 && relativeAngle <= -67.5) arrow = "◀";
            else if (relativeAngle > -67.5 && relativeAngle <= -22.5) arrow = "↖";

            // %.0f rounds the distance, so 15.6 blocks shows as "16m".
            String textoDistancia = String.format("⚽ %.0fm %s", dist, arrow);
            int textWidth = mc.field_1772.method_1727(textoDistancia);

            // Semi-transparent black box with 4 pixels of padding on each side and 2 above the
            // text; the text is drawn in opaque yellow, without shadow, 55 pixels above the bottom
            // of the scaled window.
            guiGraphics.method_25294(centerX - (textWidth / 2) - 4, centerY - 2, centerX + (textWidth / 2) + 4, centerY + 10, 0x88000000);
            guiGraphics.method_51433(mc.field_1772, textoDistancia, centerX - (textWidth / 2), centerY, 0xFFFFFF00, false);
        });
    }
}
