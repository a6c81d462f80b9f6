// Stand-in for the host, Minecraft 1.20.1 with Forge 47.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

/** Hands each posted event to the listeners whose parameter type it is an instance of. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Class<?>> types = new ArrayList<>();
            private final List<Consumer<Event>> listeners = new ArrayList<>();

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> consumer) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
                if (type == TypeResolver.Unknown.class) {
                    throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
                }
                types.add(type);
                listeners.add((Consumer<Event>) consumer);
            }

            @Override
            public boolean post(Event event) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (types.get(i).isInstance(event)) {
                        listeners.get(i).accept(event);
                    }
                }
                // Always false, while Forge returns true when a cancelable event was canceled.
                return false;
            }
        };
    }
}
