/* Stand-in for MTR's data reader; the stand-in never reads serialized data back. */
package org.mtr.core.serializer;

public abstract class ReaderBase {
}
