// Stand-in for Minecraft's TextFieldWidget.
package net.minecraft;

public class class_342 implements class_364, class_4068 {
    private final class_327 textRenderer;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    public String method_1882() { return text; }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // This appends at the end with no character filter, whereas the game's text field inserts
        // at the cursor and drops characters not allowed in chat.
        if (!focused || text.length() >= maxLength) return false;
        text += chr;
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
