/* Stand-in for Minecraft's block position, packed into a long as 26 bits x, 26 bits z and 12 bits y. */
package net.minecraft;

public class class_2338 {
    public final int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public class_2338 method_10062() {
        // Always returns a new copy, whereas Minecraft's immutable BlockPos returns itself.
        return new class_2338(x, y, z);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    /**
     * Prints "x y z", not Minecraft's BlockPos{x=…, y=…, z=…} form.
     */
    @Override public String toString() { return x + " " + y + " " + z; }
}
