/*
 * Fetches the emoji font from its provider on the executor set under lock, builds the typeface
 * and reports it (or the failure) to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/**
 * load reads the executor under lock, fetches the font on that executor and reports to the
 * callback from that thread. The executor must be set before load is called. If it is still null,
 * execute throws in the caller's thread and the callback is never called.
 */
public class FontMetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public Executor executor;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(MetadataLoadCallback callback) {
        Executor loadExecutor;
        synchronized (lock) {
            loadExecutor = executor;
        }
        loadExecutor.execute(() -> {
            try {
                // A null cancellation signal is passed, so the fetch cannot be cancelled.
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                Typeface typeface = result.getStatusCode() == FontsContractCompat.FontFamilyResult.STATUS_OK
                        ? FontsContractCompat.buildTypeface(context, null, result.getFonts()) : null;
                // A non-OK status becomes a thrown exception, so every failure path reaches
                // onFailed through the catch.
                if (typeface == null) {
                    throw new RuntimeException("Emoji font fetch failed, status " + result.getStatusCode());
                }
                callback.onLoaded(typeface);
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        });
    }
}
