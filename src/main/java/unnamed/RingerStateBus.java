/*
 * Hands each published RingerState to its listeners.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class RingerStateBus {
    /**
     * Copy-on-write lets a listener add or remove listeners while publish is iterating; the loop
     * keeps going over the list as it was.
     */
    public static final List<Consumer<RingerState>> listeners = new CopyOnWriteArrayList<>();

    public static void publish(RingerState state) {
        // Listeners run synchronously on the publishing thread, in the order they were added.
        for (Consumer<RingerState> listener : listeners) listener.accept(state);
    }
}
