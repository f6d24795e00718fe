/* Stand-in for Minecraft's draw context: keeps the texts drawn (position, colour) so they can be printed. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_332 {
    public record Text(int x, int y, int color, String text) { }
    public final List<Text> texts = new ArrayList<>();

    /**
     * Fills and borders draw nothing in this stub; only texts are kept.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int argb) { }
    public void method_49601(int x, int y, int width, int height, int argb) { }

    public int method_51433(class_327 renderer, String text, int x, int y, int argb, boolean shadow) {
        texts.add(new Text(x, y, argb, text));
        return x + renderer.method_1727(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int argb) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, argb, false);
    }
}
