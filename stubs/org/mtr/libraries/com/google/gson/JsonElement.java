/* Stand-in for MTR's bundled gson (MTR is not served by any registry here): hands on to the real gson. */
package org.mtr.libraries.com.google.gson;

public class JsonElement {
    protected final com.google.gson.JsonElement real;

    JsonElement(com.google.gson.JsonElement real) {
        this.real = real;
    }

    static JsonElement wrap(com.google.gson.JsonElement real) {
        return real.isJsonObject() ? new JsonObject(real.getAsJsonObject())
                : real.isJsonArray() ? new JsonArray(real.getAsJsonArray()) : new JsonElement(real);
    }

    public JsonObject getAsJsonObject() { return new JsonObject(real.getAsJsonObject()); }
    public long getAsLong() { return real.getAsLong(); }
    public boolean getAsBoolean() { return real.getAsBoolean(); }
    public String getAsString() { return real.getAsString(); }
    public boolean isJsonNull() { return real.isJsonNull(); }
}
