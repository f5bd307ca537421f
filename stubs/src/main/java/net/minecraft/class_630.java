// Stand-in for Minecraft's ModelPart: cubes and child parts that turn about a pivot.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public final class class_630 {
    public float pivotX, pivotY, pivotZ;
    public float field_3654;
    public float field_3675;
    public float roll;
    private final List<float[]> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<float[]> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    public static class_630 cube(float x, float y, float z, float sx, float sy, float sz, float px, float py, float pz) {
        class_630 part = new class_630(new ArrayList<>(List.<float[]>of(new float[] {x, y, z, x + sx, y + sy, z + sz})), new LinkedHashMap<>());
        part.pivotX = px; part.pivotY = py; part.pivotZ = pz;
        return part;
    }

    public class_630 getChild(String name) {
        return children.get(name);
    }

    public Map<String, class_630> getChildren() {
        return children;
    }

    public void method_22703(class_4587 matrices) {
        matrices.method_22904(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (roll != 0) matrices.method_22907(class_7833.field_40718.rotation(roll));
        if (field_3675 != 0) matrices.method_22907(class_7833.field_40716.rotation(field_3675));
        if (field_3654 != 0) matrices.method_22907(class_7833.field_40714.rotation(field_3654));
    }

    /** Emite las seis caras de cada cubo (cuatro vértices cada una) y luego las partes hijas. */
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // There is no visible flag, so every part draws, unlike the game's model part, which skips
        // hidden ones.
        matrices.method_22903();
        method_22703(matrices);
        class_4587.class_4665 entry = matrices.method_23760();
        float a = (color >>> 24 & 255) / 255.0F, r = (color >> 16 & 255) / 255.0F, g = (color >> 8 & 255) / 255.0F, b = (color & 255) / 255.0F;
        for (float[] c : cuboids) {
            float[][] corners = new float[8][];
            for (int i = 0; i < 8; i++) {
                corners[i] = new float[] {((i & 1) == 0 ? c[0] : c[3]) / 16.0F, ((i & 2) == 0 ? c[1] : c[4]) / 16.0F, ((i & 4) == 0 ? c[2] : c[5]) / 16.0F};
            }
            int[][] faces = {{0, 2, 6, 4}, {1, 5, 7, 3}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 1, 3, 2}, {4, 6, 7, 5}};
            float[][] normals = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
            for (int f = 0; f < 6; f++) {
                for (int v = 0; v < 4; v++) {
                    float[] p = corners[faces[f][v]];
                    // Each face spans the whole texture, 0 to 1 on both axes, whereas the game's
                    // cuboid uses its own UV rectangle.
                    vertices.method_56824(entry, p[0], p[1], p[2]).method_22915(r, g, b, a).method_22913(v == 1 || v == 2 ? 1 : 0, v >= 2 ? 1 : 0)
                            .method_22922(overlay).method_60803(light).method_60831(entry, normals[f][0], normals[f][1], normals[f][2]);
                }
            }
        }
        for (class_630 child : children.values()) child.render(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    public Vector3f angles() {
        return new Vector3f(field_3654, field_3675, roll);
    }
}
