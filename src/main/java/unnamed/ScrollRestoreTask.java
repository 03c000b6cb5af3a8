/*
 * Kind 2: after an icon studio rebuild, scrolls the screen to the saved offset and each option row
 * to the offset the flow saved under its tag; skipped when another flow has opened since.
 */
package unnamed;

import android.view.View;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class ScrollRestoreTask implements Runnable {
    public final IconStudioActivity activity;
    public final int scrollY;
    public final IconStudioState state;
    public final int kind;

    public ScrollRestoreTask(IconStudioActivity activity, int scrollY, IconStudioState state, int kind) {
        this.activity = activity;
        this.scrollY = scrollY;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2 || state != activity.activeFlow) return;
        activity.scroll.scrollTo(0, scrollY);
        if (state == null) return;
        for (Object o : activity.scrollRows) {
            View row = (View) o;
            Integer x = (Integer) state.rowScrolls.get(row.getTag());
            if (x != null) row.scrollTo(x, 0);
        }
    }
}
