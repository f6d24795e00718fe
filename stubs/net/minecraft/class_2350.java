/* Stand-in for Minecraft's direction: down, up, north, south, west, east, with axis, opposite and yaw. */
package net.minecraft;

public enum class_2350 {
    field_11033("down", -1), field_11036("up", -1), field_11043("north", 180),
    field_11035("south", 0), field_11039("west", 90), field_11034("east", 270);

    private final String name;
    private final int yaw;

    class_2350(String name, int yaw) {
        this.name = name;
        this.yaw = yaw;
    }

    /**
     * Up and down give -1 here, unlike Minecraft, where they give 270.
     */
    public float method_10144() { return yaw; }

    public class_2351 method_10166() {
        return ordinal() < 2 ? class_2351.field_11052 : ordinal() < 4 ? class_2351.field_11051 : class_2351.field_11048;
    }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    /** The horizontal direction a yaw faces. */
    public static class_2350 fromYaw(float yaw) {
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[Math.floorMod(Math.round(yaw / 90f), 4)];
    }

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    @Override public String toString() { return name; }

    public enum class_2351 {
        field_11048, field_11052, field_11051;

        public boolean method_10179() { return this != field_11052; }
    }
}
