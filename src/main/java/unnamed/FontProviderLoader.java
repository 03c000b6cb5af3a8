/*
 * Makes the request queue (RequestTracker) that a screen loads its network data through.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class FontProviderLoader {
    /** A queue with its own HTTP cache in the app's cache folder. */
    public static RequestTracker create(Context context) {
        return new RequestTracker(new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 4L << 20)).build());
    }
}
