/*
 * OkHttp callback of a request with an id. 17, a location search for the SearchCallback in
 * target: the outcome goes to the main thread as TaskRunnable2 18 (I/O failure),
 * 19 (unsuccessful response), 20 (the places) or 21 (unreadable body). TaskRunnable2 11 reads the
 * WeatherPanel of a weather request from target.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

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
        main.post(new TaskRunnable2(target, 18, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (response) {
            if (!response.isSuccessful()) {
                main.post(new TaskRunnable2(target, 19, response));
            } else {
                SearchClient.Place[] places = new Gson().fromJson(response.body().string(), SearchClient.Place[].class);
                main.post(new TaskRunnable2(target, 20, new ArrayList<>(Arrays.asList(places))));
            }
        } catch (Exception e) {
            main.post(new TaskRunnable2(target, 21, e));
        }
    }
}
