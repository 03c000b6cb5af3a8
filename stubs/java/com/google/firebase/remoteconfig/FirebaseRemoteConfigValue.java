/*
 * STAND-IN (see FirebaseRemoteConfig): one config value and where it came from.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    public FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public boolean asBoolean() {
        return value.matches("(?i)1|true|t|yes|y|on");
    }
}
