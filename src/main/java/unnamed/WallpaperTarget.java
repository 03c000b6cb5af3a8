/*
 * Where the assistant shows the outcome of an action: a title line (hidden when there is none)
 * and a message line.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class WallpaperTarget {
    public final TextView titleView;
    public final TextView messageView;

    public WallpaperTarget(TextView titleView, TextView messageView) {
        this.titleView = titleView;
        this.messageView = messageView;
    }

    public void showResult(String title, String message) {
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        messageView.setText(message);
    }
}
