/*
 * Add button of the new-category dialog. Kind 1 adds the category named in the input and closes the
 * dialog; a blank or taken name leaves the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class AddCategoryClickListener implements View.OnClickListener {
    public final CategoryDialogController controller;
    public final EditText input;
    public final Dialog dialog;
    public final int kind;

    public AddCategoryClickListener(CategoryDialogController controller, EditText input, Dialog dialog, int kind) {
        this.controller = controller;
        this.input = input;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                if (controller.addCategory(input.getText().toString())) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
