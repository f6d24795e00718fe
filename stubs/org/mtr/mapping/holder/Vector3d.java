/* Stand-in for MTR's wrapper of a vector. */
package org.mtr.mapping.holder;

public record Vector3d(double x, double y, double z) { }
