// Stand-in for Minecraft's EntityType: the factory and size of a kind of entity.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>(null, 0.6F, 1.8F, "player");
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_1542::new, 0.25F, 0.25F, "item");

    private final class_4049<T> factory;
    final float width, height;
    private final String name;

    class_1299(class_4049<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T create(class_1937 world) {
        // For PLAYER the factory is null, so this throws NullPointerException, while Minecraft's
        // create returns null.
        return factory.create(this, world);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 1.0F, height = 1.0F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and interval are ignored here, while Minecraft stores them on the type.
         */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1300<T> method_27300(int interval) { return this; }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, width, height, id);
        }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
