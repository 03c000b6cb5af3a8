/*
 * Dismiss listener of a category dialog whose input is watched for the keyboard: stops the watcher
 * and forgets the dialog on its controller if it is still the one shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    public final CategoryDialogController controller;
    public final Dialog dialog;
    public final KeyboardWatcher watcher;

    public KeyboardDismissListener(CategoryDialogController controller, Dialog dialog, KeyboardWatcher watcher) {
        this.controller = controller;
        this.dialog = dialog;
        this.watcher = watcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        watcher.stop();
        if (controller.currentDialog == dialog) {
            controller.currentDialog = null;
        }
    }
}
