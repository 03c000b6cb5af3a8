/*
 * A current-configuration row of the icon studio: kind 0 (primary executor) loads the pack, then
 * kind 1 on the UI thread opens a one-step flow that edits that setting of the pack.
 */
package unnamed;

import java.util.Collections;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class PreviewLoadTask implements Runnable {
    public final IconStudioActivity activity;
    public final String pkg;
    public final StudioStep step;
    public final int kind;

    public PreviewLoadTask(IconStudioActivity activity, String pkg, StudioStep step, int kind) {
        this.activity = activity;
        this.pkg = pkg;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public void run() {
        IconStudioActivity a = activity;
        if (kind == 0) {
            a.packManager.loadPack(pkg);
            a.mainHandler.post(new PreviewLoadTask(a, pkg, step, 1));
            return;
        }
        if (a.isFinishing()) return;
        IconStudioState flow = new IconStudioState(pkg, IconPackConfig.load(a, pkg).copy(), Collections.singletonList(step),
                true, IconSizePrefs.getIconSize(a), LineWeightStyle.current(a));
        if (a.activeFlow == null) a.initialScroll = a.scroll.getScrollY();
        a.activeFlow = flow;
        a.render(0);
    }
}
