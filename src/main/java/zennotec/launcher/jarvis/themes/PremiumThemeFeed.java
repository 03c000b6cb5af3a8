/*
 * The premium theme list from the theme server: load fetches LIST_URL through a RequestTracker,
 * parses the JSON array into JarvisTheme objects with Gson, keeps the last good list (cached())
 * and reports to a ThemeLoadCallback. A cancelled load reports nothing.
 */
package zennotec.launcher.jarvis.themes;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppUtils;
import unnamed.RequestTracker;
import unnamed.ThemeLoadCallback;

public final class PremiumThemeFeed {
    public static final String LIST_URL = "https://themes.example/themes.json";
    /** Last list that loaded; null until one has. */
    public static List<JarvisTheme> lastGood;

    public static List<JarvisTheme> cached() {
        return lastGood;
    }

    public static void load(RequestTracker tracker, String tag, ThemeLoadCallback callback) {
        Request request = new Request.Builder().url(AppUtils.serverUrl(LIST_URL)).build();
        tracker.enqueue(request, tag, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<JarvisTheme> themes = null;
                try (response) {
                    if (response.isSuccessful()) {
                        JarvisTheme[] parsed = new Gson().fromJson(response.body().charStream(), JarvisTheme[].class);
                        if (parsed != null) themes = new ArrayList<>(Arrays.asList(parsed));
                    }
                } catch (RuntimeException e) {
                    themes = null;
                }
                if (call.isCanceled()) return;
                if (themes == null) {
                    callback.onFailed();
                } else {
                    lastGood = themes;
                    callback.onLoaded(themes);
                }
            }
        });
    }
}
