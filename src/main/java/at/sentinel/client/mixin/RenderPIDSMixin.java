/*
 * Wraps each display render so MtrClientBridge knows which display is being drawn. It calls begin
 * at the start and end at every return. Any getMessage call during the render can then be
 * redirected. It also changes the alignment of the first renderText call, centring that text when
 * it fits.
 */
package at.sentinel.client.mixin;

import at.sentinel.client.MtrClientBridge;

import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.mapping.holder.BlockPos;
import org.mtr.mapping.holder.Direction;
import org.mtr.mapping.holder.Vector3d;
import org.mtr.mapping.mapper.GraphicsHolder;
import org.mtr.mod.block.BlockPIDSBase;
import org.mtr.mod.data.IGui;
import org.mtr.mod.render.RenderPIDS;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Brackets each display render with the bridge's begin and end, and centres the first text row
 * when it fits the available width.
 */
@Mixin(value = RenderPIDS.class, remap = false)
abstract class RenderPIDSMixin {
    /**
     * One method descriptor is shared by all three injections so they target the same render
     * overload.
     */
    private static final String RENDER = "render(Lorg/mtr/mod/block/BlockPIDSBase$BlockEntityBase;Lorg/mtr/mapping/holder/BlockPos;Lorg/mtr/mapping/holder/Direction;Lorg/mtr/libraries/it/unimi/dsi/fastutil/objects/ObjectArrayList;Lorg/mtr/mapping/mapper/GraphicsHolder;Lorg/mtr/mapping/holder/Vector3d;)V";

    /**
     * Runs at the start, before any row text is fetched, so the bridge state is ready when
     * getMessage is called.
     */
    @Inject(method = RENDER, at = @At("HEAD"))
    private void sentinel$begin(BlockPIDSBase.BlockEntityBase entity, BlockPos position, Direction fallback,
                                ObjectArrayList<?> arrivals, GraphicsHolder graphics, Vector3d offset,
                                CallbackInfo callback) {
        MtrClientBridge.begin(entity);
    }

    /**
     * Ordinal 0 limits the change to the first renderText call inside render.
     */
    @ModifyArgs(method = RENDER, at = @At(value = "INVOKE",
            target = "Lorg/mtr/mod/render/RenderPIDS;renderText(Lorg/mtr/mapping/mapper/GraphicsHolder;Ljava/lang/String;IFLorg/mtr/mod/data/IGui$HorizontalAlignment;)V",
            ordinal = 0))
    private void sentinel$centreCustomMessage(Args args) {
        // Argument 1 is the text, 3 the available width and 4 the alignment, following the
        // renderText descriptor above.
        String message = args.get(1);
        float available = args.get(3);
        // For example, text 40 wide with 64 available is centred, while text 80 wide keeps its
        // original alignment.
        if (GraphicsHolder.getTextWidth(message) <= available) {
            args.set(4, IGui.HorizontalAlignment.CENTER);
        }
    }

    /**
     * Clearing at return keeps getMessage calls outside a render from seeing a stale override.
     */
    @Inject(method = RENDER, at = @At("RETURN"))
    private void sentinel$end(BlockPIDSBase.BlockEntityBase entity, BlockPos position, Direction fallback,
                              ObjectArrayList<?> arrivals, GraphicsHolder graphics, Vector3d offset,
                              CallbackInfo callback) {
        MtrClientBridge.end();
    }
}
