/* Stand-in for MTR's bundled gson array: hands on to the real gson. */
package org.mtr.libraries.com.google.gson;

import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
    public JsonArray() {
        this(new com.google.gson.JsonArray());
    }

    JsonArray(com.google.gson.JsonArray real) {
        super(real);
    }

    public int size() { return real.getAsJsonArray().size(); }
    public JsonElement get(int i) { return wrap(real.getAsJsonArray().get(i)); }

    /**
     * This iterator throws on remove, unlike gson's, which removes the element.
     */
    @Override public Iterator<JsonElement> iterator() {
        Iterator<com.google.gson.JsonElement> it = real.getAsJsonArray().iterator();
        return new Iterator<>() {
            @Override public boolean hasNext() { return it.hasNext(); }
            @Override public JsonElement next() { return wrap(it.next()); }
        };
    }
}
