/*
 * Settings of the launcher's keyboard (skin, layout) in their own prefs file, and the broadcast that
 * makes a running keyboard reload them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

public final class KeyboardPrefs {
    public static final String ACTION_REFRESH = "zennotec.launcher.jarvis.KEYBOARD_REFRESH";
    /** Languages with a key layout of their own (qwerty, qwertz, azerty). */
    public static final List<String> LAYOUT_LANGUAGES = Arrays.asList("en", "de", "fr");

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jarvis_keyboard", Context.MODE_PRIVATE);
    }

    public static void refresh(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
    }

    /** Whether the device language has its own key layout. */
    public static boolean hasLayout(Context context) {
        return LAYOUT_LANGUAGES.contains(AnalyticsLogger.getLanguage(context));
    }
}
