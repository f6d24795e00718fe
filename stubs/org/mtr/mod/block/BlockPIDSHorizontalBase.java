/* Stand-in for MTR's horizontal passenger display block. */
package org.mtr.mod.block;

import org.mtr.mapping.holder.BlockPos;

public abstract class BlockPIDSHorizontalBase extends BlockPIDSBase {
    public static class BlockEntityHorizontalBase extends BlockPIDSBase.BlockEntityBase {
        public BlockEntityHorizontalBase(BlockPos pos, int rows) {
            super(pos, rows);
        }
    }
}
