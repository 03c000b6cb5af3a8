/*
 * Start of the emoji font load (TaskRunnable 12): the context the font provider is looked up in.
 */
package unnamed;

import android.content.Context;

public class EmojiInitTask {
    public final Context context;

    public EmojiInitTask(Context context) {
        this.context = context;
    }
}
