/* Stand-in for Minecraft's block entity renderer factory and its context. */
package net.minecraft;

public interface class_5614<T extends class_2586> {
    class_827<T> method_32144(class_5615 context);

    final class class_5615 { }
}
