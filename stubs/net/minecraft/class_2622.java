/* Stand-in for Minecraft's block entity update packet: the position and the tag a client applies. */
package net.minecraft;

public final class class_2622 implements class_2596<Object> {
    public final class_2338 pos;
    public final class_2487 tag;

    private class_2622(class_2338 pos, class_2487 tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public static class_2622 method_38585(class_2586 entity) {
        return new class_2622(entity.pos(), entity.method_16887());
    }
}
