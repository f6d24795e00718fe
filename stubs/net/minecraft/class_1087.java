/* Stand-in for Minecraft's baked model: the model id and its JSON, or the missing model. */
package net.minecraft;

public record class_1087(class_2960 id, String json) { }
