/*
 * Request queue over one OkHttpClient: every call is tagged, so cancelAll(tag) cancels the queued
 * and running calls of that tag (the catalog cancels its feed load in onDestroy).
 */
package unnamed;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RequestTracker {
    public final OkHttpClient client;

    public RequestTracker(OkHttpClient client) {
        this.client = client;
    }

    /** A request queue for the screen of context. */
    public static RequestTracker create(Context context) {
        return new RequestTracker(new OkHttpClient());
    }

    public Call enqueue(Request request, Object tag, Callback callback) {
        Call call = client.newCall(request.newBuilder().tag(tag).build());
        call.enqueue(callback);
        return call;
    }

    public void cancelAll(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
