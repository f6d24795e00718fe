/* Stand-in for Minecraft's saved state: written with method_75 when marked changed. */
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 tag);

    public void method_80() { dirty = true; }
    public boolean isDirty() { return dirty; }
    public void saved() { dirty = false; }
}
