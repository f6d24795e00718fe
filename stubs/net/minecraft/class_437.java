/*
 * Stand-in for Minecraft's screen: its client and size, a text renderer, the child widgets in the
 * order added, the focused one, and the default click, key, typing and close handling.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    protected class_310 field_22787;
    protected int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) { this.title = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_25426();
    }

    protected void method_25426() { }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> method_25396() { return children; }

    public void method_48265(class_339 widget) {
        if (focused != null) focused.method_25365(false);
        focused = widget;
        if (widget != null) widget.method_25365(true);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            // The first child under the mouse takes focus and the click even if it refuses it;
            // Minecraft's screen focuses the first child that accepts.
            if (child.isMouseOver(mouseX, mouseY)) {
                method_48265(child);
                return child.method_25402(mouseX, mouseY, button);
            }
        }
        return false;
    }

    public boolean method_25404(int key, int scan, int modifiers) {
        // Escape closes without asking method_25421 here, and Tab moves no focus, unlike
        // Minecraft.
        if (key == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key, scan, modifiers);
    }

    public boolean method_25400(char character, int modifiers) { return focused != null && focused.method_25400(character, modifiers); }
    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }
    public void method_25393() { }
    public boolean method_25421() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    public void method_25432() { }
}
