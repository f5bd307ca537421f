// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float method_15393(float degrees) {
        return (float) method_15338(degrees);
    }
}
