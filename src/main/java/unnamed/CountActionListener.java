/*
 * Kind 3: the icon studio's per-app row lists the apps that have their own icon; picking one opens
 * the icon editor for it (TaskRunnable 27).
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;

import zennotec.launcher.jarvis.R;

/**
 * When kind is 3, a click rebuilds the list of apps that have an icon override, labels each one
 * and shows the list in a dialog. The title is formatted with count. Choosing a row runs
 * TaskRunnable kind 27 with that app's package and class name. The two lists are filled in step,
 * so a row index points to the same app in both.
 */
public class CountActionListener implements View.OnClickListener {
    public final int count;
    public final int kind;
    public final Activity activity;

    public CountActionListener(int count, int kind, Activity activity) {
        this.count = count;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every kind but 3 ignores the click.
        if (kind != 3) return;
        PackageManager pm = activity.getPackageManager();
        ArrayList<ComponentName> apps = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (Object key : AppUtils.getIconOverrides(activity).keySet()) {
            String s = (String) key;
            // The flattened component is read between the first '{' and the last character. For
            // example, "x{com.a/.Main}" gives "com.a/.Main". A key that does not unflatten is
            // skipped before either list grows, which keeps the indexes of both lists aligned.
            ComponentName c = ComponentName.unflattenFromString(s.substring(s.indexOf('{') + 1, s.length() - 1));
            if (c == null) continue;
            apps.add(c);
            try {
                labels.add(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(c.getPackageName(), 0))));
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed is still listed, under its package name.
                labels.add(c.getPackageName());
            }
        }
        // The which index of the chosen row selects the app at that same index in apps.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.icon_studio_per_app_sub, count))
                .setItems(labels.toArray(new String[0]), (d, which) ->
                        new TaskRunnable(activity, apps.get(which).getPackageName(), apps.get(which).getClassName(), 27).run())
                .show();
    }
}
