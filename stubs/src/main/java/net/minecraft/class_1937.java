// Stand-in for Minecraft's World: a flat world (stone up to y 63) with placed blocks and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    protected final Map<class_2338, class_2680> blocks;
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = new class_5819();
    protected long time;

    protected class_1937(Map<class_2338, class_2680> blocks) {
        this.blocks = blocks;
    }

    public abstract boolean method_8608();
    public abstract MinecraftServer method_8503();
    public abstract class_269 getScoreboard();

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return pos.method_10264() <= 63 ? class_2246.STONE.method_9564() : class_2246.AIR.method_9564();
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos.toImmutable(), state);
    }

    public int method_31607() { return -64; }
    public class_5819 method_8409() { return random; }
    public long method_8510() { return time; }

    public boolean method_8649(class_1297 entity) {
        // Always accepts the entity and returns true, where Minecraft can refuse a spawn, for
        // example on a duplicate UUID.
        entities.add(entity);
        return true;
    }

    public List<class_1297> getEntityList() {
        entities.removeIf(class_1297::isRemoved);
        return entities;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : getEntityList()) if (e.method_5628() == id) return e;
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : getEntityList()) {
            if (e != except && e.method_5829().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : getEntityList()) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> true);
    }

    public List<? extends class_1657> method_18456() {
        return method_8390(class_1657.class, new class_238(-3.0E7, -1.0E4, -3.0E7, 3.0E7, 1.0E4, 3.0E7), e -> true);
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        for (class_1657 p : method_18456()) {
            double d = p.method_5858(entity);
            // A negative maxDistance still limits the search here, unlike Minecraft, where a
            // negative value means no limit.
            if (d <= maxDistance * maxDistance && (closest == null || d < closest.method_5858(entity))) closest = p;
        }
        return closest;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /**
     * Particles, entity status bytes and sounds do nothing in this stub, whereas Minecraft sends
     * or shows them.
     */
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void method_8421(class_1297 entity, byte status) {
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** Un tick de todas las entidades, en el orden en que entraron al mundo. */
    public void tickEntities() {
        if (!method_8608()) time++;
        for (class_1297 e : new ArrayList<>(getEntityList())) {
            if (!e.isRemoved()) e.method_5773();
        }
    }
}
