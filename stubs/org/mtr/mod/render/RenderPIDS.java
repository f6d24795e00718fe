/*
 * Stand-in for MTR's passenger display renderer: each row shows the display's message for it, or
 * else the next arrival, drawn left-aligned in a 96 pixel wide row.
 */
package org.mtr.mod.render;

import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.mapping.holder.BlockPos;
import org.mtr.mapping.holder.Direction;
import org.mtr.mapping.holder.Vector3d;
import org.mtr.mapping.mapper.GraphicsHolder;
import org.mtr.mod.block.BlockPIDSBase;
import org.mtr.mod.data.IGui;

public class RenderPIDS {
    public static final float ROW_WIDTH = 96;

    public void render(BlockPIDSBase.BlockEntityBase entity, BlockPos pos, Direction facing, ObjectArrayList<?> arrivals,
                       GraphicsHolder graphics, Vector3d offset) {
        // The first row is drawn by its own call, the others in the loop.
        renderText(graphics, row(entity, arrivals, 0), 0xFF9900, ROW_WIDTH, IGui.HorizontalAlignment.LEFT);
        for (int row = 1; row < entity.messages.length; row++) {
            renderText(graphics, row(entity, arrivals, row), 0xFF9900, ROW_WIDTH, IGui.HorizontalAlignment.LEFT);
        }
    }

    private static String row(BlockPIDSBase.BlockEntityBase entity, ObjectArrayList<?> arrivals, int row) {
        String message = entity.getMessage(row);
        return !message.isEmpty() ? message : row < arrivals.size() ? String.valueOf(arrivals.get(row)) : "";
    }

    public void renderText(GraphicsHolder graphics, String text, int color, float availableWidth, IGui.HorizontalAlignment alignment) {
        graphics.rows.add(alignment + " " + text);
    }
}
