/*
 * The app's remote config with its in-app defaults set once; null where remote config can't start.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

public final class RemoteConfigHolder {
    private static FirebaseRemoteConfig config;

    public static synchronized FirebaseRemoteConfig get() {
        if (config == null) {
            try {
                config = FirebaseRemoteConfig.getInstance();
                config.setDefaultsAsync(Collections.singletonMap("chromaline_card_enabled", true));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return config;
    }
}
