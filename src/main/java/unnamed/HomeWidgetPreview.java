/*
 * State of a home-widget preview picked on the home-widgets screen.
 */
package unnamed;

import android.content.Context;

import zennotec.launcher.jarvis.MyApplication;

public final class HomeWidgetPreview {
    /** Set while a picked home widget waits to be previewed on the home screen. */
    public static boolean active;

    /** Whether the widget shown before the preview is saved already. */
    public static boolean hasSaved(Context context) {
        return MyApplication.prefs(context).getBoolean("home_widget_preview_active", false);
    }
}
