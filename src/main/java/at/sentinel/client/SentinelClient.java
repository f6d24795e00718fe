/*
 * Sets up the client side: the camera renderer, its extra head model, and receivers for the three
 * server packets, plus cleanup on disconnect. Open and close packets drive SecurityScreen, and
 * disruption packets feed DisruptionClient. viewing and restore swap the player's perspective,
 * field_1842 and FOV while a camera is viewed. They keep the originals in static fields until
 * restored.
 */
package at.sentinel.client;

import at.sentinel.Sentinel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_5498;

public final class SentinelClient implements ClientModInitializer {
    private static class_5498 perspective;
    private static boolean hudHidden;
    private static Double fov;

    @Override
    public void onInitializeClient() {
        BlockEntityRendererRegistry.register(Sentinel.CAMERA_ENTITY, CameraRenderer::new);
        // Registers the head model so the lookup in CameraRenderer can find it.
        ModelLoadingPlugin.register(context -> context.addModels(Sentinel.id("block/camera_head")));

        // Packet handlers run off the client thread, so the payload is read here and any screen
        // work is passed to client.execute.
        ClientPlayNetworking.registerGlobalReceiver(Sentinel.OPEN, (client, handler, buffer, sender) -> {
            class_2487 snapshot = buffer.method_10798();
            if (snapshot == null) return;
            client.execute(() -> {
                if (client.field_1755 instanceof SecurityScreen view) {
                    // If a security screen is already open, it is updated in place rather than
                    // replaced.
                    view.update(snapshot);
                } else {
                    client.method_1507(new SecurityScreen(snapshot));
                }
            });
        });

        // Restore runs even when no security screen is open, so camera view settings are always
        // undone on close.
        ClientPlayNetworking.registerGlobalReceiver(Sentinel.CLOSE, (client, handler, buffer, sender) ->
                client.execute(() -> {
                    if (client.field_1755 instanceof SecurityScreen view) {
                        // The screen is flagged before being closed, so its closing code can tell
                        // that the server asked for the close.
                        view.serverClosed = true;
                        client.method_1507(null);
                    }
                    restore();
                }));

        ClientPlayNetworking.registerGlobalReceiver(Sentinel.DISRUPTIONS, (client, handler, buffer, sender) -> {
            class_2487 state = buffer.method_10798();
            if (state == null) return;
            client.execute(() -> DisruptionClient.update(state));
        });

        // Disruptions and camera view settings must not carry over to the next server.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            restore();
            DisruptionClient.clear();
        });
    }

    static void viewing(boolean active) {
        class_310 client = class_310.method_1551();
        if (active) {
            // Originals are saved only when nothing is saved yet, so repeated calls never capture
            // the already-overridden values.
            if (perspective == null) {
                perspective = client.field_1690.method_31044();
                hudHidden = client.field_1690.field_1842;
                fov = client.field_1690.method_41808().method_41753().doubleValue();
            }
            client.field_1690.method_31043(class_5498.field_26664);
            client.field_1690.field_1842 = true;
            // FOV is forced to 70 while viewing; the saved value is restored later as an int.
            client.field_1690.method_41808().method_41748(70);
        } else {
            restore();
        }
    }

    static void restore() {
        // Does nothing when no originals are saved, so calling it twice is harmless.
        if (perspective == null) return;
        class_310 client = class_310.method_1551();
        client.field_1690.method_31043(perspective);
        client.field_1690.field_1842 = hudHidden;
        client.field_1690.method_41808().method_41748(fov.intValue());
        // Clearing the saved state lets the next viewing call take a fresh snapshot.
        perspective = null;
        fov = null;
    }
}
