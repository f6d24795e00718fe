/* Stand-in for Minecraft's world: client flag, server, dimension key and block states. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public final boolean field_9236;

    protected class_1937(boolean client) {
        this.field_9236 = client;
    }

    public abstract MinecraftServer method_8503();
    public abstract class_5321<class_1937> method_27983();
    public abstract class_2680 method_8320(class_2338 pos);
}
