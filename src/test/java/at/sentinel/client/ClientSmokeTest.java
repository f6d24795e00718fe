/*
 * Checks the client path end to end. Both entry points named in fabric.mod.json are created by
 * reflection and initialized, main before client. Paul then joins a server through the client,
 * places a monitor at 0 64 0 and uses it. After the server's queued tasks and then the client's
 * have run, the client's current screen must be a SecurityScreen.
 */
package at.sentinel.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import at.sentinel.AccessPolicy;
import at.sentinel.Sentinel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSmokeTest {
    @Test
    void openPacketOpensTheSecurityScreen(@TempDir Path world) throws Exception {
        JsonObject entries;
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entries = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) Class.forName(entries.getAsJsonArray("main").get(0).getAsString()).getConstructor().newInstance()).onInitialize();
        ((ClientModInitializer) Class.forName(entries.getAsJsonArray("client").get(0).getAsString()).getConstructor().newInstance()).onInitializeClient();
        MinecraftServer server = new MinecraftServer(world);
        class_310 client = class_310.method_1551();
        class_3222 paul = new class_3222(server, AccessPolicy.PAUL, "Paul");
        client.join(server, paul);
        class_2338 pos = new class_2338(0, 64, 0);
        paul.field_13974.place(pos, Sentinel.MONITOR, class_2350.field_11043);
        paul.field_13974.use(pos);
        server.runTasks();
        client.runTasks();
        assertInstanceOf(SecurityScreen.class, client.field_1755);
    }
}
