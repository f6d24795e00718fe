/*
 * Lets the display's message lookup return the disruption notice during a render that
 * MtrClientBridge has marked active.
 */
package at.sentinel.client.mixin;

import at.sentinel.client.MtrClientBridge;

import org.mtr.mod.block.BlockPIDSBase;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces a display's message rows with the disruption notice while one applies.
 */
@Mixin(value = BlockPIDSBase.BlockEntityBase.class, remap = false)
abstract class PIDSEntityMixin {
    /**
     * Runs before the original method and cancels it only when the bridge has a replacement; a
     * null from the bridge lets the display's own message through.
     */
    @Inject(method = "getMessage", at = @At("HEAD"), cancellable = true)
    private void sentinel$message(int index, CallbackInfoReturnable<String> callback) {
        String override = MtrClientBridge.message((BlockPIDSBase.BlockEntityBase) (Object) this, index);
        if (override != null) {
            callback.setReturnValue(override);
        }
    }
}
