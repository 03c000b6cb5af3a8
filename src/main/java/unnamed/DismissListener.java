/*
 * Dismiss listener of a category dialog. Kind 1 forgets the dialog on its controller if it is still
 * the one shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final CategoryDialogController controller;
    public final Dialog dialog;
    public final int kind;

    public DismissListener(CategoryDialogController controller, Dialog dialog, int kind) {
        this.controller = controller;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 1:
                if (controller.currentDialog == dialog) {
                    controller.currentDialog = null;
                }
                break;
        }
    }
}
