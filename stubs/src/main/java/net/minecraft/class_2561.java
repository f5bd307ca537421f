// Stand-in for Minecraft's Text: a literal or a translation key, read through the loaded en_us.json.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    Map<String, String> LANG = new HashMap<>();

    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43473() {
        return new class_5250("", false);
    }

    /** El texto tal como lo ve el jugador, sin los códigos de formato §. */
    static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
