// Stand-in for Minecraft's SoundEvents: the ones the mod plays, named by their intermediary field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14625 = of("field_14625");
    public static final class_3414 field_14840 = of("field_14840");
    public static final class_3414 field_14999 = of("field_14999");
    public static final class_3414 field_15115 = of("field_15115");
    public static final class_3414 field_15195 = of("field_15195");
    public static final class_3414 field_15197 = of("field_15197");
    public static final class_3414 field_21875 = of("field_21875");
    public static final class_6880<class_3414> field_15015 = class_6880.of(of("ui.button.click"));
    public static final class_6880<class_3414> field_49045 = class_6880.of(of("field_49045"));

    /**
     * Gives minecraft:<name>, so most ids here are field names, not Minecraft's sound ids.
     */
    private static class_3414 of(String name) {
        return new class_3414(class_2960.method_60656(name));
    }
}
