/*
 * A chip of a chip row; kind 1: passes its index to the row's listener, then the icon studio rebuilds.
 */
package unnamed;

import android.view.View;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class ChipTapListener implements View.OnClickListener {
    public final IconStudioActivity activity;
    public final ChipSelectListener listener;
    public final int index;
    public final int kind;

    public ChipTapListener(IconStudioActivity activity, ChipSelectListener listener, int index, int kind) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            listener.onSelect(index);
            activity.refreshScroll();
        }
    }
}
