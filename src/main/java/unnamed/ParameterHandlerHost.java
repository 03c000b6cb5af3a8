/*
 * Remote-config parameter listener: told each key read with the config container it came from
 * (TaskRunnable 10), it keeps the value that key had there.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class ParameterHandlerHost implements BiConsumer<String, ConfigContainer> {
    public final ConcurrentHashMap<String, String> readValues = new ConcurrentHashMap<>();

    @Override
    public void accept(String key, ConfigContainer container) {
        String value = container.configs.get(key);
        if (value != null) {
            readValues.put(key, value);
        }
    }
}
