/* Stand-in for Minecraft's shape context; a parameter type only. */
package net.minecraft;

public interface class_3726 {
}
