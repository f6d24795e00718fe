/* Stand-in for Minecraft's vertex consumer: the render layer it collects for. */
package net.minecraft;

public record class_4588(class_1921 layer) { }
