/*
 * Receives the result of loading the emoji typeface (TaskRunnable2 case 1) and sets it on the
 * text view that shows emoji.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

public class EmojiResultHandler {
    public final TextView target;

    public EmojiResultHandler(TextView target) {
        this.target = target;
    }

    public void onResult(Typeface typeface) {
        target.setTypeface(typeface);
    }

    /** The font could not be loaded: the view keeps its typeface; the cause is logged. */
    public void onFailed(Throwable error) {
        Log.w("EmojiResultHandler", "emoji font not loaded", error);
    }
}
