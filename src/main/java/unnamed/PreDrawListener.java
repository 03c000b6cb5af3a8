/*
 * Runs an action once, on the view's next pre-draw pass (after layout), then unregisters.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Runnable action;

    public PreDrawListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        return true;
    }
}
