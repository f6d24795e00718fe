/*
 * Defines the horizontally facing block used for both cameras and monitors; the camera flag
 * chooses the shape, the light level and what right-click opens. AccessPolicy limits placement,
 * interaction and mining speed. A permitted server-side placement registers the device in
 * DeviceState, and replacing it with another block removes that entry. For cameras, registration
 * is followed by CameraBlockEntity.sync so that the new entity takes the stored pose.
 */
package at.sentinel;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3619;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class DeviceBlock extends class_2248 {
    public static final class_2753 FACING = class_2383.field_11177;
    private final boolean camera;

    public DeviceBlock(boolean camera) {
        // Hardness is 2 and blast resistance is 3,600,000; cameras emit light level 1 and monitors
        // light level 3.
        super(class_4970.class_2251.method_9637().method_9629(2f, 3_600_000f)
                .method_50012(class_3619.field_15972).method_22488()
                .method_9631(state -> camera ? 1 : 3));
        this.camera = camera;
        method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(new class_2769[]{FACING});
    }

    @Override public class_2680 method_9605(class_1750 context) {
        // Returning null refuses placement, both when there is no placing player and when the
        // policy rejects the player.
        if (context.method_8036() == null || !AccessPolicy.allows(context.method_8036().method_5667())) return null;
        // A click on a horizontal face uses that face. A click on the top or bottom falls back to
        // the opposite of the placer's horizontal look direction.
        class_2350 direction = context.method_8038().method_10166().method_10179()
                ? context.method_8038() : context.method_8042().method_10153();
        return method_9564().method_11657(FACING, direction);
    }

    @Override public class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override public class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring turns the facing into a rotation and delegates to method_9598, so both paths
        // share one FACING update.
        return method_9598(state, mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Camera shapes are 8 by 8 in cross-section and 12 deep, pushed against one block side
        // chosen by the facing; any facing not listed uses the default case.
        if (camera) return switch (state.method_11654(FACING)) {
            case field_11043 -> class_2248.method_9541(4, 4, 4, 12, 12, 16);
            case field_11035 -> class_2248.method_9541(4, 4, 0, 12, 12, 12);
            case field_11034 -> class_2248.method_9541(0, 4, 4, 12, 12, 12);
            default -> class_2248.method_9541(4, 4, 4, 16, 12, 12);
        };
        // A facing along axis field_11051 gives a panel that spans x, is thin in z (6 to 11) and
        // is 15 high; any other facing gives the same panel turned to span z.
        return state.method_11654(FACING).method_10166() == class_2350.class_2351.field_11051
                ? class_2248.method_9541(0, 0, 6, 16, 15, 11)
                : class_2248.method_9541(6, 0, 0, 11, 15, 16);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // Registration happens only on the server and only for an allowed server player, so a
        // non-player placer registers nothing.
        if (!world.field_9236 && placer instanceof class_3222 player && AccessPolicy.allows(player.method_5667())) {
            Sentinel.devices(world.method_8503()).add(player, pos, state, camera);
            // sync must come after add, because it reads the device just registered to copy its
            // pose into the block entity.
            if (camera) CameraBlockEntity.sync((class_3218) world, pos);
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Refused players get field_5814. Allowed players get field_5812 on both sides, but only
        // the server opens the camera configuration or the monitor.
        if (!AccessPolicy.allows(player.method_5667())) return class_1269.field_5814;
        if (!world.field_9236 && player instanceof class_3222 sp)
            if (camera) Sentinel.configureCamera(sp, pos); else Sentinel.open(sp, pos);
        return class_1269.field_5812;
    }

    @Override public float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        // A break speed of 0 means no progress, so refused players cannot mine the block.
        return AccessPolicy.allows(player.method_5667()) ? super.method_9594(state, player, world, pos) : 0f;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 next, boolean moved) {
        // Only a change to a different block removes the registry entry; a new state of the same
        // block, such as a rotated FACING, keeps it.
        if (!state.method_27852(next.method_26204()) && !world.field_9236)
            Sentinel.devices(world.method_8503()).remove(world.method_27983().method_29177().toString(), pos);
        super.method_9536(state, world, pos, next, moved);
    }
}
