/*
 * Outcome of the emoji font load: the typeface goes to the result handler on the UI thread
 * (TaskRunnable2 1), a failure straight to its onFailed; either way the load executor is shut down.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

public class MetadataLoadCallback {
    public final EmojiResultHandler resultHandler;
    public final ThreadPoolExecutor executor;

    public MetadataLoadCallback(EmojiResultHandler resultHandler, ThreadPoolExecutor executor) {
        this.resultHandler = resultHandler;
        this.executor = executor;
    }

    public void onLoaded(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(resultHandler, 1, typeface));
        executor.shutdown();
    }

    public void onFailed(Throwable error) {
        resultHandler.onFailed(error);
        executor.shutdown();
    }
}
