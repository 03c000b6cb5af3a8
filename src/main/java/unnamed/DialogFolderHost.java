/*
 * Shows a saved folder as a dialog: the folder name, then one line per app slot
 * ("TAG_APP//package//class"), labelled with the app's name or, if it is not installed, its package.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DialogFolderHost {
    public final Context context;
    public Dialog dialog;

    public DialogFolderHost(Context context) {
        this.context = context;
    }

    public void showFolder(String name, List items) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        title.setTextSize(20);
        layout.addView(title);
        PackageManager packageManager = context.getPackageManager();
        for (String slot : (List<String>) items) {
            String packageName = slot.split("//")[1];
            TextView row = new TextView(context);
            try {
                row.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                row.setText(packageName);
            }
            layout.addView(row);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
    }
}
