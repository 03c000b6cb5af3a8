/*
 * The popup window that shows an open home-screen folder; close() takes it off the screen.
 */
package unnamed;

import android.widget.PopupWindow;

public class FolderPopup {
    public final PopupWindow window;

    public FolderPopup(PopupWindow window) {
        this.window = window;
    }

    public void close() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
