/*
 * Draws the camera head model on top of a camera block, turned to match the camera's stored yaw
 * and pitch. Each frame it fetches the extra head model registered in SentinelClient and turns it
 * about a point inside the block. It then renders the model with that block's state, light and
 * overlay.
 */
package at.sentinel.client;

import at.sentinel.CameraBlockEntity;
import at.sentinel.Sentinel;

import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Draws the camera head model, turned to the camera's yaw and pitch.
 */
public final class CameraRenderer implements class_827<CameraBlockEntity> {
    public CameraRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(CameraBlockEntity camera, float delta, class_4587 matrices, class_4597 vertices, int light, int overlay) {
        class_310 client = class_310.method_1551();
        // The model is looked up by id every frame; it exists only because SentinelClient adds
        // this id to model loading.
        class_1087 head = client.method_1554().getModel(Sentinel.id("block/camera_head"));

        matrices.method_22903();
        // Moving to the pivot, rotating and moving back turns the head about (0.5, 0.5625, 0.5) in
        // block units rather than about the block corner.
        matrices.method_22904(0.5, 0.5625, 0.5);
        // Yaw is applied as 180 minus the stored value, so a yaw of 0 turns the head a half turn
        // and a yaw of 90 turns it 90 degrees.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - camera.yaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-camera.pitch));
        matrices.method_22904(-0.5, -0.5625, -0.5);

        // The three 1f arguments leave the model's colours untinted.
        client.method_1541().method_3350().method_3367(matrices.method_23760(),
                vertices.getBuffer(class_1921.method_23577()), camera.method_11010(),
                head, 1f, 1f, 1f, light, overlay);
        // Must pair with the push above, or the transforms would carry over into whatever is drawn
        // next.
        matrices.method_22909();
    }
}
