/* Stand-in for Minecraft's block model renderer: keeps each model drawn with its pose, to be printed. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public final class class_778 {
    public record Drawn(class_1087 model, Matrix4f pose, class_2680 state) { }
    public final List<Drawn> drawn = new ArrayList<>();

    public void method_3367(class_4587.class_4665 entry, class_4588 buffer, class_2680 state, class_1087 model,
                            float red, float green, float blue, int light, int overlay) {
        drawn.add(new Drawn(model, new Matrix4f(entry.pose()), state));
    }
}
