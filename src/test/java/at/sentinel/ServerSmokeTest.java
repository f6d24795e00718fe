/*
 * Checks the give command without the launcher. It reads the first main entry point class from
 * fabric.mod.json, creates it by reflection and initializes it, then runs "sentinel give" on a
 * bare server where two players have joined. Paul receives one monitor and four cameras. For the
 * player with a random id, the command throws CommandSyntaxException and that player's inventory
 * stays empty.
 */
package at.sentinel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerSmokeTest {
    @Test
    void giveFromTheMainEntryOnlyForTheAllowedPlayer(@TempDir Path world) throws Exception {
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            String main = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
            ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
        }
        MinecraftServer server = new MinecraftServer(world);
        class_3222 paul = new class_3222(server, AccessPolicy.PAUL, "Paul");
        class_3222 other = new class_3222(server, UUID.randomUUID(), "Gast");
        server.join(paul);
        server.join(other);

        server.commands.execute("sentinel give", new class_2168(server, paul, paul.method_51469(), s -> { }));
        assertEquals("[sentinel:monitor x1, sentinel:camera x4]", paul.inventory.toString());
        assertThrows(CommandSyntaxException.class,
                () -> server.commands.execute("sentinel give", new class_2168(server, other, other.method_51469(), s -> { })));
        assertEquals(0, other.inventory.size());
    }
}
