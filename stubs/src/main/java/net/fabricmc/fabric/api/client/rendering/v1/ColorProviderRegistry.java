// Stand-in for Fabric API's item colour provider registry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public final class ColorProviderRegistry {
    public static final ColorProviderRegistry ITEM = new ColorProviderRegistry();

    private final Map<class_1792, ItemColorProvider> providers = new HashMap<>();

    public void register(ItemColorProvider provider, class_1935... items) {
        for (class_1935 item : items) providers.put(item.method_8389(), provider);
    }

    public ItemColorProvider get(class_1792 item) {
        return providers.get(item);
    }

    public interface ItemColorProvider {
        int getColor(class_1799 stack, int tintIndex);
    }
}
