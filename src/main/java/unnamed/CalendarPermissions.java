/*
 * Whether calendar reading (READ_CALENDAR) is granted.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Compares checkSelfPermission for READ_CALENDAR with PERMISSION_GRANTED, so a denied or
 * never-requested permission gives false.
 */
public final class CalendarPermissions {
    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
