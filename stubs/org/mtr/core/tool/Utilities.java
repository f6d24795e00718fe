/* Stand-in for MTR's utilities: serializes data to JSON. */
package org.mtr.core.tool;

import org.mtr.core.serializer.SerializedDataBase;
import org.mtr.core.serializer.WriterBase;
import org.mtr.libraries.com.google.gson.JsonObject;

public final class Utilities {
    private Utilities() {
    }

    public static JsonObject getJsonObjectFromData(SerializedDataBase data) {
        WriterBase writer = new WriterBase();
        data.serializeData(writer);
        return new JsonObject(writer.json);
    }
}
