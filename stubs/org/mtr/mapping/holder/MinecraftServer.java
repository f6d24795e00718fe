/* Stand-in for MTR's wrapper of the Minecraft server. */
package org.mtr.mapping.holder;

public final class MinecraftServer {
    public final net.minecraft.server.MinecraftServer data;

    public MinecraftServer(net.minecraft.server.MinecraftServer data) {
        this.data = data;
    }
}
