/*
 * Removes the traces an uninstalled app leaves in the launcher: its entries in the cached
 * shortcut registry for the uninstalling user, then whatever the PurgeCallback clears.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;

public class AppPurger {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void purge(Context context, PurgeLogger logger, PurgeCallback callback) {
        int removed = 0;
        ArrayList entries = ShortcutRegistry.entries;
        if (entries != null) {
            for (Iterator it = entries.iterator(); it.hasNext(); ) {
                ShortcutEntry entry = (ShortcutEntry) it.next();
                String userId = entry.user != null ? entry.user.toString() : logger.ownUserId;
                if (entry.packageName.equals(logger.packageName) && userId.equals(logger.userId)) {
                    it.remove();
                    removed++;
                }
            }
        }
        logger.log("registry entries removed: " + removed);
        callback.onPurged(context, logger);
    }
}
