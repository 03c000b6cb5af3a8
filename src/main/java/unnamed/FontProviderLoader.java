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

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class FontProviderLoader {
    /** A queue with its own HTTP cache in the app's cache folder. */
    public static RequestTracker create(Context context) {
        return new RequestTracker(new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 4L << 20)).build());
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
