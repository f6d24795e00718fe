/*
 * A DeviceBlock in camera mode that also supplies block entities, creating a CameraBlockEntity to
 * carry the pose of each placed camera.
 */
package at.sentinel;

import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class CameraBlock extends DeviceBlock implements class_2343 {
    public CameraBlock() {
        // true selects the camera shape, the camera light level, camera registration and the
        // camera configuration screen.
        super(true);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CameraBlockEntity(pos, state);
    }
}
