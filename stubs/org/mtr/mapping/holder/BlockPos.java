/* Stand-in for MTR's wrapper of a block position. */
package org.mtr.mapping.holder;

public record BlockPos(int x, int y, int z) {
    public BlockPos down(int n) { return new BlockPos(x, y - n, z); }
}
