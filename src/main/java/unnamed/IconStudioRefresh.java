/*
 * Icon studio follow-ups: kind 4 (UI thread) rebuilds when the backup counts of the open flow are
 * in, dropped when that flow is no longer open; kind 6 (primary executor) loads a tapped pack and
 * its plates, then TaskRunnable 18 opens its setup flow on the UI thread.
 */
package unnamed;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class IconStudioRefresh implements Runnable {
    public final IconStudioActivity activity;
    public final int kind;
    public final Object payload;

    public IconStudioRefresh(IconStudioActivity activity, int kind, Object payload) {
        this.activity = activity;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        IconStudioActivity a = activity;
        switch (kind) {
            case 4:
                if (a.activeFlow == payload) a.refreshScroll();
                return;
            case 6: {
                String pkg = (String) payload;
                PackPlateInfo plates = a.packManager.getPlateInfo(pkg);
                ColorPackHolder holder = plates == null ? null : new ColorPackHolder(plates.plates);
                a.mainHandler.post(new TaskRunnable(a, pkg, holder, 18));
                return;
            }
        }
    }
}
