/* Stand-in for MTR's serializable data. */
package org.mtr.core.serializer;

public abstract class SerializedDataBase {
    public abstract void updateData(ReaderBase reader);

    public abstract void serializeData(WriterBase writer);
}
