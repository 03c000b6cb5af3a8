/*
 * Settings of a confirm-text dialog: the text the user must type (null: any text) and who gets
 * the typed text once it is accepted (TaskRunnable 11).
 */
package unnamed;

public class EditTextDialogHost {
    public final CharSequence expectedText;
    public final TextInputListener listener;

    public EditTextDialogHost(CharSequence expectedText, TextInputListener listener) {
        this.expectedText = expectedText;
        this.listener = listener;
    }
}
