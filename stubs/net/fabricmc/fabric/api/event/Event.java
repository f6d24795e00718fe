/* Stand-in for Fabric API's event: the registered listeners, in order, which the stand-in server calls. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }
    public List<T> listeners() { return listeners; }
}
