/* Stand-in for Minecraft's literal text with a style. */
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String text;
    public final int color;

    class_5250(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override public String getString() { return text; }

    /**
     * Only the colour survives styling here.
     */
    public class_5250 method_27694(UnaryOperator<class_2583> style) {
        return new class_5250(text, style.apply(new class_2583(color)).color());
    }

    @Override public String toString() { return text; }
}
