// Stand-in for Minecraft's StatusEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_6880<String> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<String> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<String> type, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<String> getEffectType() { return type; }
    public int getAmplifier() { return amplifier; }

    /** Un tick menos; false cuando el efecto se acabó. */
    boolean update() {
        // A duration of -1 ends at once here, while Minecraft treats -1 as infinite.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " " + (amplifier + 1) + " (" + duration + " ticks)";
    }
}
