/*
 * STAND-IN (see FirebaseRemoteConfig): a set of config values by key.
 */
package com.google.firebase.remoteconfig.internal;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigContainer {
    public final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>();
}
