// Stand-in for Minecraft's RenderLayer: here, the texture it draws with.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }
}
