/*
 * Outcome of an icon studio apply, on the UI thread: success closes the flow and shows the status
 * screen with the new configuration, failure keeps the flow open and says so.
 */
package unnamed;

import android.widget.Toast;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class IconApplyCallback implements Runnable {
    public final IconStudioActivity activity;
    public final boolean applied;
    public final IconStudioState state;

    public IconApplyCallback(IconStudioActivity activity, boolean applied, IconStudioState state) {
        this.activity = activity;
        this.applied = applied;
        this.state = state;
    }

    @Override
    public void run() {
        IconStudioActivity a = activity;
        a.saving = false;
        if (!applied) {
            Toast.makeText(a, R.string.icon_studio_apply_failed, Toast.LENGTH_SHORT).show();
            a.refreshScroll();
            return;
        }
        if (a.activeFlow == state) a.activeFlow = null;
        a.currentPackage = PackManager.getCurrentPack(a);
        a.iconCache.clear();
        a.packIconCache.clear();
        a.previewVersion++;
        a.render(a.initialScroll);
    }
}
