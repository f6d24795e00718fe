/* Stand-in for Minecraft's button: a click, or Enter while focused, runs its press action. */
package net.minecraft;

public class class_4185 extends class_339 {
    public static final class_7841 field_40754 = text -> text;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override public void method_25348(double mouseX, double mouseY) { onPress.onPress(this); }

    @Override public boolean method_25404(int key, int scan, int modifiers) {
        // Space does not press here, unlike Minecraft's buttons.
        if (!field_22763 || key != 257 && key != 335) return false;
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 { void onPress(class_4185 button); }
    public interface class_7841 { class_2561 narration(class_2561 text); }
}
