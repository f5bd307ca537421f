// Stand-in for Minecraft's DrawContext: paints into a 2D image and notes each thing drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final BufferedImage image;
    public final List<String> drawn = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(class_327.FONT);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawRect(x, y, width - 1, height - 1);
        drawn.add(String.format("border %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    /**
     * The shadow flag is ignored and no shadow is drawn, unlike the game's text drawing, which
     * adds a darker offset copy when it is true.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int argb = (color >>> 24) < 4 ? color | 0xFF000000 : color;
        String plain = class_2561.plain(text);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(plain, x, y + 7);
        drawn.add(String.format("text \"%s\" %d,%d #%08X", plain, x, y, argb));
        return x + textRenderer.method_1727(text);
    }
}
