// Stand-in for Minecraft's EntityModelLoader: the part trees of the player head and the player.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5599 {
    public class_630 method_32072(class_5601 layer) {
        // Other layers get a lone head; the game's player model also adds hat and outer layers.
        Map<String, class_630> children = new LinkedHashMap<>();
        children.put("head", class_630.cube(-4, -8, -4, 8, 8, 8, 0, 0, 0));
        if (layer.equals(class_5602.PLAYER)) {
            children.put("body", class_630.cube(-4, 0, -2, 8, 12, 4, 0, 0, 0));
            children.put("right_arm", class_630.cube(-3, -2, -2, 4, 12, 4, -5, 2, 0));
            children.put("left_arm", class_630.cube(-1, -2, -2, 4, 12, 4, 5, 2, 0));
            children.put("right_leg", class_630.cube(-2, 0, -2, 4, 12, 4, -1.9F, 12, 0));
            children.put("left_leg", class_630.cube(-2, 0, -2, 4, 12, 4, 1.9F, 12, 0));
        }
        return new class_630(new ArrayList<>(), children);
    }
}
