/*
 * Makes the request queue (RequestTracker) that a screen loads its network data through, and the
 * keyboard watcher of a dialog's input field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import okhttp3.OkHttpClient;

public final class FontProviderLoader {
    /** A request queue for the screen of context. */
    public static RequestTracker create(Context context) {
        return new RequestTracker(new OkHttpClient());
    }

    /** Watches the dialog's window for the soft keyboard, keeping field in view; null without a window. */
    public static KeyboardWatcher watchKeyboard(Dialog dialog, View field) {
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return new KeyboardWatcher(window.getDecorView(), field);
    }
}
