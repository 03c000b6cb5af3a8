/*
 * Names one purge (package, this process's user id, uninstalling user id) and writes its steps
 * to the log under "AppTraces".
 */
package unnamed;

import android.util.Log;

public class PurgeLogger {
    public final String packageName;
    public final String ownUserId;
    public final String userId;

    public PurgeLogger(String packageName, String ownUserId, String userId) {
        this.packageName = packageName;
        this.ownUserId = ownUserId;
        this.userId = userId;
    }

    public void log(String step) {
        Log.i("AppTraces", packageName + " [user " + userId + ", own " + ownUserId + "]: " + step);
    }
}
