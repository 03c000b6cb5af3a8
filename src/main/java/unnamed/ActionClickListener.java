/*
 * Click listener that runs a Runnable; code 7 (the catalog's makeTappable) runs it on every tap.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int code;
    public final Runnable action;

    public ActionClickListener(int code, Runnable action) {
        this.code = code;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
