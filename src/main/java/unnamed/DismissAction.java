/*
 * End action of a closing animation. Kind 4 dismisses the dialog held as target.
 */
package unnamed;

import android.app.Dialog;

public final class DismissAction implements Runnable {
    public final int kind;
    public final Object target;

    public DismissAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((Dialog) target).dismiss();
                break;
        }
    }
}
