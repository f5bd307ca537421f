// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.dx, d.dy, d.dz); }
    public class_2338 method_10095() { return method_10093(class_2350.NORTH); }
    public class_2338 method_10072() { return method_10093(class_2350.SOUTH); }
    public class_2338 method_10067() { return method_10093(class_2350.WEST); }
    public class_2338 method_10078() { return method_10093(class_2350.EAST); }

    /**
     * Always builds a new position, where Minecraft's immutable BlockPos returns itself.
     */
    public class_2338 toImmutable() { return new class_2338(x, y, z); }

    public static class class_2339 extends class_2338 {
        public class_2339(double x, double y, double z) {
            super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        public class_2339 method_10098(class_2350 d) {
            x += d.dx; y += d.dy; z += d.dz;
            return this;
        }
    }
}
