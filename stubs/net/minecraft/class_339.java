/* Stand-in for Minecraft's clickable widget: bounds, label, active and focused flags, click, keys and typed characters. */
package net.minecraft;

public abstract class class_339 {
    protected int x, y;
    public int field_22758, field_22759;
    public boolean field_22763 = true;
    private boolean focused;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public class_2561 method_25369() { return message; }
    /**
     * Always false here; Minecraft's reports hovering at the last render.
     */
    public boolean method_49606() { return false; }
    public boolean method_25370() { return focused; }
    public void method_25365(boolean focused) { this.focused = focused; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { method_48579(context, mouseX, mouseY, delta); }
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) { }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button clicks here; Minecraft's widget takes the left button only.
        if (!field_22763 || !isMouseOver(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) { }
    public boolean method_25404(int key, int scan, int modifiers) { return false; }
    public boolean method_25400(char character, int modifiers) { return false; }
}
