/*
 * Icon studio buttons by kind: 0 the get-more row opens the store's icon pack search, 1 the sync
 * row refreshes the icon cache and records the sync state, 2 next / apply, 3 back / cancel.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

/**
 * One listener class serves the four icon studio buttons, picking its work by the kind fixed at
 * construction. Kinds 2 and 3 step the studio flow forward or back through moveStep. Kind 1 runs a
 * sync on the activity's secondary executor. Any other kind does nothing.
 */
public class ButtonActionListener implements View.OnClickListener {
    public final IconStudioActivity activity;
    public final int kind;

    public ButtonActionListener(IconStudioActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        IconStudioActivity a = activity;
        switch (kind) {
            case 0:
                ResultCallback.openStore(a, "search?q=icon%20pack&c=apps");
                return;
            case 1: {
                // Status 1 is saved and the scroll rebuilt before the background work starts, so
                // the sync row can show its in-progress state at once.
                SharedPreferences prefs = a.getSharedPreferences("orbit_icon_sync", IconStudioActivity.MODE_PRIVATE);
                prefs.edit().putInt("sync_status", 1).apply();
                a.refreshScroll();
                a.secondaryExecutor.execute(() -> {
                    SharedPreferences.Editor done = prefs.edit();
                    try {
                        IconCacheRefresher.refresh(a);
                        done.putInt("sync_status", 2).putLong("last_sync_time", System.currentTimeMillis());
                    } catch (RuntimeException e) {
                        done.putInt("sync_status", 3);
                    }
                    done.apply();
                    // Posted to the main handler so the follow-up runs on the UI thread rather
                    // than the executor's thread.
                    a.mainHandler.post(new StudioAction(a, 2));
                });
                return;
            }
            case 2:
                a.moveStep(1);
                return;
            case 3:
                a.moveStep(-1);
                return;
        }
    }
}
