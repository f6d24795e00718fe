/* Stand-in for MTR's GUI constants: the text alignments. */
package org.mtr.mod.data;

public interface IGui {
    enum HorizontalAlignment { LEFT, CENTER, RIGHT }
}
