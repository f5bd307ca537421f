// Stand-in for Minecraft's DataTracker: the synced values of an entity, copied to its client copy.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Map<Integer, Object> entries;

    private class_2945(Map<Integer, Object> entries) {
        this.entries = entries;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // Hands out one running id shared by all entity classes, with no upper bound, unlike
        // Minecraft, which numbers keys per class hierarchy and rejects ids that are too large.
        return new class_2940<>(NEXT_ID.getAndIncrement(), handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!entries.containsKey(key.id())) throw new IllegalArgumentException("Dato no registrado: " + key.id());
        return (T) entries.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!entries.containsKey(key.id())) throw new IllegalArgumentException("Dato no registrado: " + key.id());
        entries.put(key.id(), value);
    }

    public void copyFrom(class_2945 other) {
        entries.putAll(other.entries);
    }

    public static class class_9222 {
        private final Map<Integer, Object> entries = new LinkedHashMap<>();

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            entries.put(key.id(), value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(entries);
        }
    }
}
