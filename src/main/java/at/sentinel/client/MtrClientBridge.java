/*
 * Holds, for one display render at a time, the display being drawn and the disruption that applies
 * to it. RenderPIDSMixin calls begin before a render and end after it. In between, PIDSEntityMixin
 * asks for the message rows through message. The state is static and shared, so it is correct only
 * while renders do not overlap.
 */
package at.sentinel.client;

import at.sentinel.Disruption;

import org.mtr.mod.InitClient;
import org.mtr.mod.block.BlockPIDSBase;
import org.mtr.mod.block.BlockPIDSHorizontalBase;

/**
 * Remembers which horizontal display is being rendered and the disruption of its platform, so
 * its first two message rows can be replaced.
 */
public final class MtrClientBridge {
    private static BlockPIDSBase.BlockEntityBase active;
    private static Disruption disruption;

    private MtrClientBridge() {
    }

    /**
     * Both fields are reset first, so a display without a disruption never shows the previous
     * display's notice.
     */
    public static void begin(BlockPIDSBase.BlockEntityBase entity) {
        active = null;
        disruption = null;
        // Skips all lookups when no disruptions are known or the display is not a horizontal one.
        if (!DisruptionClient.any() || !(entity instanceof BlockPIDSHorizontalBase.BlockEntityHorizontalBase)) {
            return;
        }

        Disruption found = null;
        if (!entity.getPlatformIds().isEmpty()) {
            // Linked platforms are checked in order, and the first one with a disruption wins.
            for (long id : entity.getPlatformIds()) {
                found = DisruptionClient.forPlatform(id);
                if (found != null) break;
            }
        } else {
            // No platforms linked: look at the platform close to the display instead.
            Disruption[] holder = new Disruption[1];
            InitClient.findClosePlatform(entity.getPos2().down(4), 5,
                    platform -> holder[0] = DisruptionClient.forPlatform(platform.getId()));
            found = holder[0];
        }

        if (found != null) {
            active = entity;
            disruption = found;
        }
    }

    public static void end() {
        active = null;
        disruption = null;
    }

    /**
     * Returns null for any other entity and for rows past 1, so the display keeps its own text.
     * Row 0 gives line1 and row 1 gives line2.
     */
    public static String message(BlockPIDSBase.BlockEntityBase entity, int row) {
        if (entity != active || row > 1) {
            return null;
        }
        return row == 0 ? disruption.line1 : disruption.line2;
    }
}
