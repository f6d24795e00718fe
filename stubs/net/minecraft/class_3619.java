/* Stand-in for Minecraft's piston behaviour. */
package net.minecraft;

public enum class_3619 {
    field_15974, field_15972
}
