/*
 * STAND-IN (see FirebaseRemoteConfig): a is the step that hands a read key with its container to a
 * parameter listener.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.function.BiConsumer;

public class ConfigGetParameterHandler {
    public static void a(BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }
}
