/*
 * Holds the yaw and pitch that a camera block shows, copied from its persistent DeviceState entry
 * so that clients can render the pose. sync runs on the server after a device changes: it writes
 * the pose, marks the entity for saving and asks the chunk manager to resend the block.
 * restoreLoadedPose does the same for a chunk already in memory and flags that chunk as needing a
 * save. Both the update packet and the initial chunk data are built from the tag that method_11007
 * writes, so the pose reaches clients either way.
 */
package at.sentinel;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

/** Visual pose surface; the configuration is kept in the server-side DeviceState. */
public final class CameraBlockEntity extends class_2586 {
    public float yaw;
    public float pitch = 12f;

    public CameraBlockEntity(class_2338 pos, class_2680 state) {
        super(Sentinel.CAMERA_ENTITY, pos, state);
        // Starts with the yaw derived from the block's FACING, so a camera has a facing-based pose
        // before any stored pose is synced.
        yaw = state.method_11654(DeviceBlock.FACING).method_10144();
    }

    public static void sync(class_3218 world, class_2338 pos) {
        DeviceState.Device device = Sentinel.devices(world.method_8503())
                .find(world.method_27983().method_29177().toString(), pos);
        // Does nothing when no device is registered at this position or when the block entity
        // there is not a camera.
        if (device != null && world.method_8321(pos) instanceof CameraBlockEntity camera) {
            camera.yaw = device.yaw;
            camera.pitch = device.pitch;
            camera.method_5431();
            // Marking dirty only schedules a save; this call makes the server resend the block so
            // that clients see the new pose.
            world.method_14178().method_14128(pos);
        }
    }

    /** Applies the stored device pose to the camera in a loaded chunk. */
    public static void restoreLoadedPose(class_2818 chunk, DeviceState.Device device) {
        // Only an existing CameraBlockEntity at the device position gets the pose; any other
        // result leaves the chunk untouched.
        if (chunk.method_12201(device.pos, class_2818.class_2819.field_12860)
                instanceof CameraBlockEntity camera) {
            camera.yaw = device.yaw;
            camera.pitch = device.pitch;
            chunk.method_12008(true);
        }
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // A tag without a yaw key keeps the constructor's facing-based yaw and the default pitch
        // of 12.
        if (tag.method_10545("yaw")) {
            yaw = tag.method_10583("yaw");
            pitch = tag.method_10583("pitch");
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        tag.method_10548("yaw", yaw);
        tag.method_10548("pitch", pitch);
    }

    @Override
    public class_2487 method_16887() {
        // The initial chunk data reuses the full saved tag, so yaw and pitch reach clients on
        // chunk load as well as through update packets.
        return method_38244();
    }

    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2596 method_38235() {
        return toUpdatePacket();
    }
}
