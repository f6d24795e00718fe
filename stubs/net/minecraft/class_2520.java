/* Stand-in for Minecraft's NBT element type (no registry serves the game): the common supertype of compound, list and string tags. */
package net.minecraft;

public interface class_2520 {
}
