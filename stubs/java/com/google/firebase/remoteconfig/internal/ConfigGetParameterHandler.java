/*
 * STAND-IN (see FirebaseRemoteConfig): reads a value from the activated configs, else the defaults,
 * else the static default (empty, source 0). a is the step that hands a read key with its container
 * to a parameter listener.
 */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.function.BiConsumer;

public class ConfigGetParameterHandler {
    private final ConfigContainer activated;
    private final ConfigContainer defaults;

    public ConfigGetParameterHandler(ConfigContainer activated, ConfigContainer defaults) {
        this.activated = activated;
        this.defaults = defaults;
    }

    public static void a(BiConsumer<String, ConfigContainer> listener, String key, ConfigContainer container) {
        listener.accept(key, container);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = activated.configs.get(key);
        if (value != null) return new FirebaseRemoteConfigValue(value, FirebaseRemoteConfig.VALUE_SOURCE_REMOTE);
        value = defaults.configs.get(key);
        if (value != null) return new FirebaseRemoteConfigValue(value, FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT);
        return new FirebaseRemoteConfigValue("", FirebaseRemoteConfig.VALUE_SOURCE_STATIC);
    }
}
