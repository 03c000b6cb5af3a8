/*
 * Tells the launcher's screens that its app set or home content changed: a broadcast to this
 * package alone.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class LauncherNotifier {
    public static final String ACTION_REFRESH = "zennotec.launcher.jarvis.REFRESH_APPS";
    public static final String ACTION_CHANGED = "zennotec.launcher.jarvis.HOME_CHANGED";

    /** The pinned or installed apps changed. */
    public static void refresh(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH).setPackage(context.getPackageName()));
    }

    /** The home screen's content (e.g. its widget) changed. */
    public static void notifyChanged(Context context) {
        context.sendBroadcast(new Intent(ACTION_CHANGED).setPackage(context.getPackageName()));
    }
}
