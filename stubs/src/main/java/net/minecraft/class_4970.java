// Stand-in for Minecraft's AbstractBlock with its settings and block state base.
package net.minecraft;

public abstract class class_4970 {
    protected final boolean collidable;

    protected class_4970(class_2251 settings) {
        this.collidable = settings.collidable;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.MODEL;
    }

    /**
     * A collidable block gets the full cube here even if method_9530 is overridden, while the
     * game's block takes its collision from the outline shape.
     */
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return collidable ? class_259.method_1077() : class_259.method_1073();
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    public abstract class_1792 method_8389();

    public static class class_2251 {
        boolean collidable = true;

        public static class_2251 method_9637() { return new class_2251(); }
        /**
         * Hardness and resistance are ignored.
         */
        public class_2251 method_9629(float hardness, float resistance) { return this; }
        public class_2251 method_9634() { this.collidable = false; return this; }
        public class_2251 method_22488() { return this; }
        public class_2251 method_42327() { return this; }
    }

    public abstract static class class_4971 {
        protected final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        public boolean method_26215() {
            return block == class_2246.AIR;
        }

        public boolean method_27852(class_2248 other) {
            return block == other;
        }

        public class_2248 getBlock() {
            return block;
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) {
            return block.method_9549((class_2680) this, world, pos, class_3727.ABSENT);
        }

        public boolean method_26234(class_1922 world, class_2338 pos) {
            return method_26220(world, pos) == class_259.method_1077();
        }
    }
}
