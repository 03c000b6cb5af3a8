/*
 * Asks the activity for runtime permissions on behalf of a host that is not an activity. A request
 * is queued in pendingRequests before launch, and launch uses its request code, so the answer can be
 * matched to the asking host. fallback is the activity that would take requests without a launcher.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayDeque;

public class PermissionLauncher {
    public final ArrayDeque<PendingRequest> pendingRequests = new ArrayDeque<>();
    public final Launcher requestLauncher;
    public final Object fallback;

    public PermissionLauncher(Activity activity) {
        this.requestLauncher = new Launcher(activity);
        this.fallback = activity;
    }

    public final class Launcher {
        public final Activity activity;

        Launcher(Activity activity) {
            this.activity = activity;
        }

        /** Requests the permissions under the code of the last queued request (options unused). */
        public void launch(String[] permissions, Bundle options) {
            PendingRequest last = pendingRequests.peekLast();
            ActivityCompat.requestPermissions(activity, permissions, last != null ? last.requestCode : 0);
        }
    }
}
