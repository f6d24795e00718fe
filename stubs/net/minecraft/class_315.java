/* Stand-in for Minecraft's game options: perspective, hidden HUD and field of view. */
package net.minecraft;

public final class class_315 {
    private class_5498 perspective = class_5498.field_26664;
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(90);

    public class_5498 method_31044() { return perspective; }
    public void method_31043(class_5498 perspective) { this.perspective = perspective; }
    public class_7172<Integer> method_41808() { return fov; }
}
