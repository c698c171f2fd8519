// Stand-in for Forge's event bus: hands each posted event to the listeners; the host posts only RegisterCommandsEvent.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus {

    private final List<Consumer<Object>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Object>) listener);
    }

    public void post(Object event) {
        // Every listener gets every event, unlike Forge, which filters by event type.
        listeners.forEach(listener -> listener.accept(event));
    }
}
