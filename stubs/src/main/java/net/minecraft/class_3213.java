// Stand-in for Minecraft's ServerBossBar: the players who see it.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
    public static final List<class_3213> ALL = new ArrayList<>();

    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
        // Every bar is kept in ALL; Minecraft keeps no such list.
        ALL.add(this);
    }

    public void method_14088(class_3222 player) { players.add(player); }
    public void method_14089(class_3222 player) { players.remove(player); }
    public void method_14091(boolean visible) { this.visible = visible; }

    /** Lo que ve el jugador de esta barra, o null si no la ve. */
    public String seenBy(class_3222 player) {
        if (!visible || !players.contains(player)) return null;
        return class_2561.plain(name.getString()) + " (" + color.colorName() + ")";
    }
}
