/* Stand-in for Minecraft's text field: text up to a maximum length, typing, Backspace, placeholder and a change listener. */
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32, color = 0xE0E0E0;
    private class_2561 placeholder;
    private Consumer<String> listener = t -> { };

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }
    /**
     * Unlike Minecraft's, setting text here calls no change listener.
     */
    public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String method_1882() { return text; }
    public void method_1868(int color) { this.color = color; }
    public void method_1860(int color) { }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1863(Consumer<String> listener) { this.listener = listener; }
    public void method_1872() { }
    public void method_1865() { }

    private void change(String next) {
        text = next;
        listener.accept(next);
    }

    /**
     * Characters are appended even when inactive; Minecraft's field drops disallowed characters.
     */
    @Override public boolean method_25400(char character, int modifiers) {
        if (text.length() < maxLength) change(text + character);
        return true;
    }

    @Override public boolean method_25404(int key, int scan, int modifiers) {
        // Only Backspace (259) edits; Minecraft's field also handles Delete, arrows and shortcuts.
        if (key != 259 || text.isEmpty()) return false;
        change(text.substring(0, text.length() - 1));
        return true;
    }

    @Override public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (!text.isEmpty()) context.method_51433(renderer, renderer.method_27523(text, field_22758 - 8), x + 4, y + (field_22759 - 8) / 2, color, false);
        else if (placeholder != null) context.method_51433(renderer, placeholder.getString(), x + 4, y + (field_22759 - 8) / 2, ((class_5250) placeholder).color, false);
    }
}
