/* Stand-in for MTR's bundled gson object: hands on to the real gson. */
package org.mtr.libraries.com.google.gson;

public final class JsonObject extends JsonElement {
    public JsonObject(com.google.gson.JsonObject real) {
        super(real);
    }

    public boolean has(String key) { return real.getAsJsonObject().has(key); }
    public JsonArray getAsJsonArray(String key) { return new JsonArray(real.getAsJsonObject().getAsJsonArray(key)); }
    public JsonElement get(String key) { return wrap(real.getAsJsonObject().get(key)); }
}
