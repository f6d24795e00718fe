/* Stand-in for Minecraft's item stack: a block's item and a count. */
package net.minecraft;

public final class class_1799 {
    public final class_2248 block;
    public int count;

    public class_1799(class_2248 block, int count) {
        this.block = block;
        this.count = count;
    }

    @Override public String toString() { return class_7923.field_41175.idOf(block) + " x" + count; }
}
