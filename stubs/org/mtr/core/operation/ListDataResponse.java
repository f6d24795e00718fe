/* Stand-in for MTR's list_data reply: the routes, each with its number, name, colour, hidden flag and platforms. */
package org.mtr.core.operation;

import com.google.gson.JsonArray;

import org.mtr.core.serializer.ReaderBase;
import org.mtr.core.serializer.SerializedDataBase;
import org.mtr.core.serializer.WriterBase;

public final class ListDataResponse extends SerializedDataBase {
    private final JsonArray routes;

    public ListDataResponse(JsonArray routes) {
        this.routes = routes;
    }

    @Override public void updateData(ReaderBase reader) { }
    @Override public void serializeData(WriterBase writer) { writer.write("routes", routes); }
}
