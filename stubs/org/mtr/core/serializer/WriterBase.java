/* Stand-in for MTR's data writer: writes fields into a JSON object. */
package org.mtr.core.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WriterBase {
    public final JsonObject json = new JsonObject();

    public void write(String key, JsonElement value) { json.add(key, value); }
}
