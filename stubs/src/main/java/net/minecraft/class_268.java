// Stand-in for Minecraft's scoreboard Team.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 {
    private final class_269 scoreboard;
    private final String name;
    private class_2561 prefix = class_2561.method_43473();
    private class_124 color;
    final Set<String> members = new LinkedHashSet<>();

    class_268(class_269 scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() { return name; }
    public class_2561 getPrefix() { return prefix; }
    public class_124 getColor() { return color; }

    public void method_1138(class_2561 prefix) {
        // A null prefix is stored as is, where Minecraft substitutes empty text.
        this.prefix = prefix;
        scoreboard.changed();
    }

    public void method_1141(class_124 color) {
        this.color = color;
        scoreboard.changed();
    }

    @Override
    public String toString() {
        return name + " prefix \"" + class_2561.plain(prefix.getString()) + "\" colour " + (color == null ? "none" : color.colorName);
    }
}
