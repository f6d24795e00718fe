/* Stand-in for MTR's graphics holder: text 6 pixels a character wide; keeps each text row drawn, to be printed. */
package org.mtr.mapping.mapper;

import java.util.ArrayList;
import java.util.List;

public final class GraphicsHolder {
    public final List<String> rows = new ArrayList<>();

    public static int getTextWidth(String text) { return text.length() * 6; }
}
