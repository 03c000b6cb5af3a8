/*
 * Runs after AppPurger.purge. Kind 1: when the app is gone for every user, its apps are also
 * dropped from the saved home folders.
 */
package unnamed;

import android.content.Context;

public class PurgeCallback {
    public final boolean everywhere;
    public final String packageName;
    public final int kind;

    public PurgeCallback(boolean everywhere, String packageName, int kind) {
        this.everywhere = everywhere;
        this.packageName = packageName;
        this.kind = kind;
    }

    public void onPurged(Context context, PurgeLogger logger) {
        if (kind == 1 && everywhere) {
            logger.log("folder entries removed: " + new FolderStore(context).removePackage(packageName));
        }
    }
}
