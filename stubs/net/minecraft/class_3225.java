/*
 * Stand-in for Minecraft's server player interaction manager: the game mode, and the player's
 * placing, right-clicking and breaking of blocks, with the Fabric events and block hooks they fire.
 */
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public final class class_3225 {
    private final class_3222 player;
    class_1934 mode = class_1934.field_9215;

    class_3225(class_3222 player) { this.player = player; }

    public class_1934 method_14257() { return mode; }

    /** Places a block against the given side of the position; the block may refuse. */
    public boolean place(class_2338 pos, class_2248 block, class_2350 side) {
        class_3218 world = player.method_51469();
        if (!world.method_8320(pos).method_27852(class_2246.field_10124)) return false;
        class_2680 state = block.method_9605(new class_1750(player, side));
        if (state == null) return false;
        world.setBlock(pos, state);
        block.method_9567(world, pos, state, player, new class_1799(block, 1));
        return true;
    }

    /** Right-clicks a block: the use callbacks first, then the block itself. */
    public class_1269 use(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_3965 hit = new class_3965(pos);
        for (UseBlockCallback l : UseBlockCallback.EVENT.listeners()) {
            class_1269 result = l.interact(player, world, class_1268.field_5808, hit);
            if (result != class_1269.field_5811) return result;
        }
        class_2680 state = world.method_8320(pos);
        return state.method_26204().method_9534(state, world, pos, player, class_1268.field_5808, hit);
    }

    /** Breaks a block: attack callbacks, break progress (survival only) and before-break listeners may stop it. */
    public boolean breakBlock(class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        if (state.method_27852(class_2246.field_10124)) return false;
        for (AttackBlockCallback l : AttackBlockCallback.EVENT.listeners())
            if (l.interact(player, world, class_1268.field_5808, pos, class_2350.field_11036) != class_1269.field_5811) return false;
        if (mode == class_1934.field_9215 && state.method_26204().method_9594(state, player, world, pos) <= 0) return false;
        for (PlayerBlockBreakEvents.Before l : PlayerBlockBreakEvents.BEFORE.listeners())
            if (!l.beforeBlockBreak(world, player, pos, state, world.method_8321(pos))) return false;
        world.setBlock(pos, class_2246.field_10124.method_9564());
        return true;
    }
}
