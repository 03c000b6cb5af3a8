/*
 * A confirm-text dialog: a text field and an OK button; OK runs TaskRunnable 11, which closes
 * the dialog only when the text is accepted.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputDialog extends Dialog {
    public final EditText input;
    public final TextView okButton;

    public InputDialog(Context context, EditTextDialogHost host) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setHint(host.expectedText);
        layout.addView(input);
        okButton = new TextView(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> new TaskRunnable(host, input, this, 11).run());
        layout.addView(okButton);
        setContentView(layout);
    }
}
