/*
 * Screen size in pixels, and the state of a home-widget preview picked on the home-widgets screen.
 */
package unnamed;

import android.content.Context;

import zennotec.launcher.jarvis.MyApplication;

public final class ScreenMetrics {
    /** Set while a picked home widget waits to be previewed on the home screen. */
    public static boolean widgetPreviewActive;

    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the widget shown before the preview is saved already. */
    public static boolean hasSavedPreview(Context context) {
        return MyApplication.prefs(context).getBoolean("home_widget_preview_active", false);
    }
}
