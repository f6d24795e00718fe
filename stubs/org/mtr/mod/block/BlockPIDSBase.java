/* Stand-in for MTR's passenger display block: its block entity holds the linked platforms and the message rows. */
package org.mtr.mod.block;

import java.util.Collection;
import java.util.TreeSet;

import org.mtr.mapping.holder.BlockPos;

public abstract class BlockPIDSBase {
    public static class BlockEntityBase {
        public final Collection<Long> platformIds = new TreeSet<>();
        public final String[] messages;
        private final BlockPos pos;

        public BlockEntityBase(BlockPos pos, int rows) {
            this.pos = pos;
            this.messages = new String[rows];
        }

        public Collection<Long> getPlatformIds() { return platformIds; }
        public BlockPos getPos2() { return pos; }

        public String getMessage(int index) {
            return index < messages.length && messages[index] != null ? messages[index] : "";
        }
    }
}
