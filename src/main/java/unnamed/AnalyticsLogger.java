/*
 * Analytics stand-in: the analytics service is not part of this build, so screen views and events go
 * to the log (tag "Analytics") instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public final class AnalyticsLogger {
    public static void logScreen(Activity activity, String screen) {
        Log.i("Analytics", "screen_view " + screen + " (" + activity.getClass().getSimpleName() + ")");
    }

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i("Analytics", event + " " + params + " (" + context.getClass().getSimpleName() + ")");
    }

    /** Flag value of an event parameter: "1" or "0". */
    public static String toFlag(boolean value) {
        return value ? "1" : "0";
    }

    /** Language code of the device locale, e.g. "en". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Logs the keyboard settings now in force as user properties. */
    public static void logKeyboardSettings(Context context) {
        SharedPreferences prefs = KeyboardPrefs.prefs(context);
        Log.i("Analytics", "user_property keyboard_skin=" + prefs.getString("jarvis_keyboard_skin", null)
                + " keyboard_layout=" + prefs.getString("jarvis_keyboard_layout", null));
    }
}
