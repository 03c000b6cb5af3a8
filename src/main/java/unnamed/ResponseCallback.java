/*
 * OkHttp callback whose id picks what the response is for. 17, a location search for the
 * SearchCallback in target: the outcome goes to the main thread as TaskRunnable2 18 (I/O failure),
 * 19 (unsuccessful response), 20 (the places) or 21 (unreadable body). 11, a weather request for
 * the WeatherPanel in target: the body goes to TaskRunnable2 11.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseCallback implements Callback {
    public final int id;
    public final Object target;
    public final Handler main = new Handler(Looper.getMainLooper());

    public ResponseCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // a search cancelled by a newer one has no outcome
        if (call.isCanceled()) return;
        if (id == 17) main.post(new TaskRunnable2(target, 18, e));
        else Log.w("ResponseCallback", "Request failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (response) {
            if (id != 17) {
                main.post(new TaskRunnable2(this, 11, response.body().string()));
            } else if (!response.isSuccessful()) {
                main.post(new TaskRunnable2(target, 19, response));
            } else {
                SearchClient.Place[] places = new Gson().fromJson(response.body().string(), SearchClient.Place[].class);
                main.post(new TaskRunnable2(target, 20, new ArrayList<>(Arrays.asList(places))));
            }
        } catch (Exception e) {
            if (id == 17) main.post(new TaskRunnable2(target, 21, e));
            else Log.w("ResponseCallback", "Unreadable response", e);
        }
    }
}
