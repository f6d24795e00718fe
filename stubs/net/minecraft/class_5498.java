/* Stand-in for Minecraft's camera perspective: first person, third person back and front. */
package net.minecraft;

public enum class_5498 { field_26664, field_26665, field_26666 }
