// Stand-in for Minecraft's ParticleTypes: the ones the ball and the detector markers spawn.
package net.minecraft;

public final class class_2398 {
    public static final Type field_11204 = new Type("field_11204");
    public static final Type field_11205 = new Type("field_11205");
    public static final Type field_11211 = new Type("field_11211");
    public static final Type field_46911 = new Type("field_46911");
    public static final Type field_35434 = new Type("block_marker");

    public record Type(String name) implements class_2394 {
        @Override
        public String toString() {
            return name;
        }
    }
}
