/* Stand-in for Minecraft's block entity: type, position, state, a dirty flag and NBT load and save. */
package net.minecraft;

public class class_2586 {
    public final class_2591<?> type;
    protected final class_2338 pos;
    protected class_2680 state;
    public boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    /**
     * Only sets the flag; Minecraft's version also marks the world chunk for saving and updates
     * nearby comparators.
     */
    public void method_5431() { dirty = true; }
    public class_2680 method_11010() { return state; }
    public class_2338 pos() { return pos; }

    public void method_11014(class_2487 tag) { }
    protected void method_11007(class_2487 tag) { }

    public class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    public class_2487 method_16887() { return new class_2487(); }
    public class_2596<?> method_38235() { return null; }
}
