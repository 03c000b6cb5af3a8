/*
 * Screen size in pixels.
 */
package unnamed;

import android.content.Context;

public final class ScreenMetrics {
    /**
     * Both methods read the context's current display metrics on each call.
     */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int height(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
