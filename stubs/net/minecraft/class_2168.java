/* Stand-in for Minecraft's command source: a player or the console, its world and server, and its replies. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final class_3218 world;
    private final Consumer<String> output;

    public class_2168(MinecraftServer server, class_1297 entity, class_3218 world, Consumer<String> output) {
        this.server = server;
        this.entity = entity;
        this.world = world;
        this.output = output;
    }

    public class_1297 method_9228() { return entity; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw new CommandSyntaxException("Ein Spieler wird benötigt");
    }

    public class_3218 method_9225() { return world; }
    public MinecraftServer method_9211() { return server; }
    public void method_45068(class_2561 text) { output.accept(text.getString()); }
    /**
     * Error replies pass on the plain text here, unlike Minecraft, which styles them red.
     */
    public void method_9213(class_2561 text) { output.accept(text.getString()); }
}
