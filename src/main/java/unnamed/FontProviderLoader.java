/*
 * Makes the request queue (RequestTracker) that a screen loads its network data through.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class FontProviderLoader {
    /** A request queue for the screen of context. */
    public static RequestTracker create(Context context) {
        return new RequestTracker(new OkHttpClient());
    }
}
