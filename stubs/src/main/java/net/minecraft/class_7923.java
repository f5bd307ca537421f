// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>();
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>();
    public static final class_7922<class_1792> field_41178 = new class_7922<>();
    public static final class_2378<class_1761> field_44687 = new class_2378<>();
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>();

    /** Como el Bootstrap del juego: registra los bloques, ítems y componentes propios antes de los mods. */
    public static void bootstrap() {
        class_2246.field_10499.method_9564();
        class_1802.field_8577.method_8389();
        class_9334.field_49631.toString();
    }
}
