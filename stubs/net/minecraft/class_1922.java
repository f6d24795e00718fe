/* Stand-in for Minecraft's block view; the worlds implement it. */
package net.minecraft;

public interface class_1922 {
}
