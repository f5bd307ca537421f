// Stand-in for Minecraft's BossBar.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 name;
    protected float percent = 1.0F;
    protected class_1260 color;
    protected final class_1261 style;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public void method_5408(float percent) { this.percent = percent; }
    public void method_5413(class_2561 name) { this.name = name; }
    public void method_5416(class_1260 color) { this.color = color; }

    public enum class_1260 {
        field_5782,
        field_5784,
        field_5785;

        public String colorName() {
            return this == field_5782 ? "YELLOW" : this == field_5784 ? "RED" : "GREEN";
        }
    }

    public enum class_1261 {
        field_5795
    }
}
