/*
 * Small checks shared by the chrono page and the app lists: whether calendar reading is granted, and
 * a haptic pulse on a tapped view.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

public final class CalendarPermissions {
    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** Plays the haptic feedback constant on the view (e.g. 6, a context click). */
    public static void pulse(int feedback, View view) {
        view.performHapticFeedback(feedback);
    }
}
