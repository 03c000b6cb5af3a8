/*
 * A follow-up run on the UI thread for an activity, by kind. 1: the wallpaper was set, which
 * is confirmed with a short toast.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import zennotec.launcher.jarvis.R;

public class ActivityAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.as_wallpaper_done, Toast.LENGTH_SHORT).show();
        }
    }
}
