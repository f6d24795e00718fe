/* Stand-in for Minecraft's player abilities: flying and whether flying is allowed. */
package net.minecraft;

public final class class_1656 {
    public boolean field_7479, field_7478;
}
