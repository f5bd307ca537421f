// Stand-in for Minecraft's Registry: ids to values and back, in registration order.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Ya registrado: " + id);
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.onRegister(id, value);
        return value;
    }

    protected void onRegister(class_2960 id, T value) {
    }

    public T get(class_2960 id) {
        // An unknown id gives null here, even where Minecraft's defaulted registries, such as
        // items, give their default entry.
        return byId.get(id);
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public Collection<T> values() {
        return byId.values();
    }
}
