/* Stand-in for MTR's platform: its id and position from the route data file. */
package org.mtr.core.data;

public record Platform(long getId, long x, long y, long z) { }
