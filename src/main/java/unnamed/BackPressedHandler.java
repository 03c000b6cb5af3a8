/*
 * Back-press callback; kind 3: the icon studio walks its open flow one step back.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class BackPressedHandler extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedHandler(int kind, Object target) {
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 3) {
            ((IconStudioActivity) target).moveStep(-1);
        }
    }
}
