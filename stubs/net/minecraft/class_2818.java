/* Stand-in for Minecraft's loaded chunk: a view of one 16 x 16 column of a server world. */
package net.minecraft;

public final class class_2818 {
    private final class_3218 world;
    private final class_1923 pos;
    public boolean needsSaving;

    public class_2818(class_3218 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_2586 method_12201(class_2338 at, class_2819 mode) {
        return new class_1923(at).equals(pos) ? world.method_8321(at) : null;
    }

    public void method_12008(boolean needsSaving) { this.needsSaving = needsSaving; }
    public class_1923 method_12004() { return pos; }
    public class_2680 method_8320(class_2338 at) { return world.method_8320(at); }

    public enum class_2819 {
        field_12860
    }
}
