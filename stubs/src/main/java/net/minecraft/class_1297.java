// Stand-in for Minecraft's Entity: position, velocity, rotation, tracked data and block collision.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    public float field_5982;
    public float field_6004;
    protected boolean onGround;
    public boolean field_5976;
    public boolean field_5992;
    public boolean field_6037;
    public final class_5819 field_5974 = new class_5819();
    protected final class_2945 field_6011;
    private boolean removed;
    private boolean sneaking, sprinting;
    public int age;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }
    public class_2945 getDataTracker() { return field_6011; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    public boolean method_24828() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean method_5624() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }

    public float getEyeHeight() { return type.height * 0.85F; }

    public class_238 method_5829() {
        double w = type.width / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public class_243 method_5720() {
        double p = Math.toRadians(pitch);
        double yw = Math.toRadians(-yaw);
        return new class_243(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public class_243 method_5836(float tickDelta) {
        // tickDelta is ignored, so the eye sits at the current position, while Minecraft
        // interpolates from the previous tick's position.
        return new class_243(x, y + getEyeHeight(), z);
    }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
    public double method_5858(class_1297 other) { return method_19538().method_1025(other.method_19538()); }

    public boolean method_5863() { return false; }
    /**
     * The range is a fixed 64 blocks (4096 squared) for every entity here, while Minecraft scales
     * it with the bounding box size and the render distance multiplier.
     */
    public boolean method_5640(double distance) { return distance < 4096.0; }
    public boolean method_5851() { return false; }
    public void method_5844(class_2680 state, class_243 multiplier) {}
    public boolean method_5687(int level) { return false; }
    public class_3419 method_5634() { return class_3419.NEUTRAL; }
    public String method_5820() { return uuid.toString(); }

    public int method_22861() {
        class_268 team = world.getScoreboard().method_1164(method_5820());
        return team != null && team.getColor() != null ? team.getColor().rgb : 0xFFFFFF;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }

    public void method_5759(double x, double y, double z, float yaw, float pitch, int steps) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5773() {
        this.field_5982 = yaw;
        this.field_6004 = pitch;
        this.age++;
    }

    public void method_5650(class_1297.class_5529 reason) {
        this.removed = true;
    }

    public void method_31472() {
        method_5650(class_5529.DISCARDED);
    }

    /** Mueve la caja de la entidad a través de los bloques que tienen forma de colisión, eje por eje. */
    public void method_5784(class_1313 type, class_243 movement) {
        class_238 box = method_5829();
        // Only blocks collide here, always in the order Y, X, Z and with no step-up; Minecraft
        // also collides with the world border and other entities, lets entities step up low
        // ledges, and resolves Z before X when the Z move is larger.
        List<class_238> blocks = collisionBoxes(box.stretch(movement.field_1352, movement.field_1351, movement.field_1350));
        double dy = movement.field_1351;
        for (class_238 b : blocks) dy = clip(b, box, 1, dy);
        box = box.offset(0, dy, 0);
        double dx = movement.field_1352;
        for (class_238 b : blocks) dx = clip(b, box, 0, dx);
        box = box.offset(dx, 0, 0);
        double dz = movement.field_1350;
        for (class_238 b : blocks) dz = clip(b, box, 2, dz);
        boolean hitX = dx != movement.field_1352;
        boolean hitZ = dz != movement.field_1350;
        this.field_5976 = hitX || hitZ;
        this.field_5992 = dy != movement.field_1351;
        this.onGround = field_5992 && movement.field_1351 < 0;
        method_5814(x + dx, y + dy, z + dz);
        method_18800(hitX ? 0 : velocity.field_1352, field_5992 ? 0 : velocity.field_1351, hitZ ? 0 : velocity.field_1350);
    }

    private List<class_238> collisionBoxes(class_238 area) {
        List<class_238> boxes = new ArrayList<>();
        for (int bx = (int) Math.floor(area.minX); bx < Math.ceil(area.maxX); bx++) {
            for (int by = (int) Math.floor(area.minY) - 1; by < Math.ceil(area.maxY); by++) {
                for (int bz = (int) Math.floor(area.minZ); bz < Math.ceil(area.maxZ); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    // Any block whose collision shape is not empty counts as a full cube here,
                    // while Minecraft collides with the shape itself, so slabs and fences block
                    // differently.
                    if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
                        boxes.add(new class_238(bx, by, bz, bx + 1, by + 1, bz + 1));
                    }
                }
            }
        }
        return boxes;
    }

    /** Cuánto puede avanzar la caja en un eje (0 x, 1 y, 2 z) antes de tocar el bloque. */
    private static double clip(class_238 block, class_238 box, int axis, double d) {
        double[] bMin = {block.minX, block.minY, block.minZ}, bMax = {block.maxX, block.maxY, block.maxZ};
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        for (int a = 0; a < 3; a++) {
            if (a != axis && (max[a] <= bMin[a] + 1.0E-7 || min[a] >= bMax[a] - 1.0E-7)) return d;
        }
        if (d > 0 && max[axis] <= bMin[axis] + 1.0E-7) return Math.min(d, bMin[axis] - max[axis]);
        if (d < 0 && min[axis] >= bMax[axis] - 1.0E-7) return Math.max(d, bMax[axis] - min[axis]);
        return d;
    }

    public enum class_5529 {
        KILLED,
        DISCARDED
    }
}
