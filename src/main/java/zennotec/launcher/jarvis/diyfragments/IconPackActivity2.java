/*
 * Adaptive icon shape page: the activity it lives in, the shape read from the prefs and the summary
 * line that shows it. dirty marks a shape change the icons have not taken in yet.
 */
package zennotec.launcher.jarvis.diyfragments;

import android.app.Activity;
import android.widget.TextView;

import zennotec.launcher.jarvis.MyApplication;

public class IconPackActivity2 {
    public final Activity activity;
    public final TextView summary;
    public boolean dirty;
    public String shape;

    public IconPackActivity2(Activity activity, TextView summary) {
        this.activity = activity;
        this.summary = summary;
    }

    public void reload() {
        shape = MyApplication.prefs(activity).getString("adaptive_shape_string", null);
    }

    public void refreshLayout() {
        summary.requestLayout();
    }

    public void refreshSummary() {
        summary.setText(shape);
    }
}
