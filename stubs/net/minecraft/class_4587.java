/* Stand-in for Minecraft's matrix stack: a stack of joml pose matrices, turned by quaternions. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(stack.peek().pose))); }
    public void method_22909() { stack.pop(); }
    public void method_22904(double x, double y, double z) { stack.peek().pose.translate((float) x, (float) y, (float) z); }
    public void method_22907(Quaternionf rotation) { stack.peek().pose.rotate(rotation); }
    public class_4665 method_23760() { return stack.peek(); }

    /**
     * Entries keep only the pose; Minecraft's also hold a normal matrix.
     */
    public record class_4665(Matrix4f pose) { }
}
