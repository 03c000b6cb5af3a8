/*
 * Analytics stand-in: the analytics service is not part of this build, so screen views go to the
 * log (tag "Analytics") instead.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public final class AnalyticsLogger {
    public static void logScreen(Activity activity, String screen) {
        Log.i("Analytics", "screen_view " + screen + " (" + activity.getClass().getSimpleName() + ")");
    }
}
