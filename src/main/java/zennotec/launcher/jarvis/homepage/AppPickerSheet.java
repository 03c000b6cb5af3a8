/*
 * Sheet listing apps to pick one from: a pick closes the sheet and goes to its callback.
 */
package zennotec.launcher.jarvis.homepage;

import android.app.Dialog;
import android.content.Context;

import unnamed.ListSelectionCallback;

public class AppPickerSheet extends Dialog {
    public final ListSelectionCallback callback;

    public AppPickerSheet(Context context, ListSelectionCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void onPackageSelected(String packageName) {
        dismiss();
        callback.onSelected(packageName);
    }
}
