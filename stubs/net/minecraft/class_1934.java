/* Stand-in for Minecraft's game mode: survival 0, creative 1, adventure 2, spectator 3. */
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220, field_9216, field_9219;

    public static class_1934 method_8384(int id) { return id >= 0 && id < 4 ? values()[id] : field_9215; }
    public int method_8379() { return ordinal(); }
    @Override public String toString() { return new String[] {"survival", "creative", "adventure", "spectator"}[ordinal()]; }
}
