/*
 * Shared pieces of the voice-assistant actions: the main-thread handler their background work
 * posts to, and postResult, which shows an outcome on a WallpaperTarget (TaskRunnable 2).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class AssistantActions {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postResult(WallpaperTarget target, String title, String message) {
        mainHandler.post(new TaskRunnable(target, title, message, 2));
    }
}
