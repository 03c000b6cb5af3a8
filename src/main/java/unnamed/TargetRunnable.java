/*
 * A UI-thread job on one target, chosen by mode: 4 tells the theme preview that its theme has no
 * archive to download (hides the download overlay, shows a toast).
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.settings.ThemePreviewActivity;

public final class TargetRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public TargetRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                ThemePreviewActivity activity = (ThemePreviewActivity) target;
                activity.downloadOverlay.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.theme_no_archive, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }
}
