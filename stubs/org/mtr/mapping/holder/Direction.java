/* Stand-in for MTR's wrapper of a direction. */
package org.mtr.mapping.holder;

public enum Direction { NORTH, SOUTH, WEST, EAST }
