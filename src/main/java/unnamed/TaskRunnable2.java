/*
 * Runs one of many unrelated small jobs chosen by an integer id, so that a single Runnable type
 * can be posted to threads, handlers and executors. The jobs cover UI updates, a theme download,
 * weather parsing, a location search and result forwarding. Each instance holds the id plus two
 * untyped slots, target and payload, whose runtime types depend entirely on the id. A wrong
 * pairing fails with ClassCastException only when run() executes. Some cases chain: the theme
 * download in case 7 posts case 8 back to the UI thread on failure. The search in case 17 shares
 * the static SearchClient.activeCall, so at most one search is in flight.
 */
package unnamed;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.activities.StaticWallpaperPreviewActivity;
import zennotec.launcher.jarvis.activities.VideoTrimActivity;
import zennotec.launcher.jarvis.fragments.StaticWallpaperFragment;
import zennotec.launcher.jarvis.homepage.WidgetCatalog;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.settings.ThemePreviewActivity;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.ThemeManager;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several small tasks, selected by {@code taskId}.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 23 falls to the default branch, which
     * treats target and payload as task state and a scheduled future.
     */
    public final int taskId;
    /**
     * Untyped receiver of the job, such as an activity, fragment, callback or executor; its
     * expected class is fixed by taskId and checked only by the cast inside run().
     */
    public final Object target;
    /**
     * Untyped argument of the job, such as a file, exception, response, list or nested Runnable;
     * like target, it is cast according to taskId.
     */
    public final Object payload;

    /**
     * Builds a location search job (id 17); the Context argument is not stored, so only the query
     * and the callback reach run().
     */
    public TaskRunnable2(Context context, String query, SearchCallback callback) {
        taskId = 17;
        target = query;
        payload = callback;
    }

    /**
     * General constructor: the caller must pair taskId with objects of the classes that the matching
     * case casts to, or run() throws ClassCastException.
     */
    public TaskRunnable2(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the serial-executor step (id 12); note the command goes into payload and the executor
     * into target, the reverse of the argument order.
     */
    public TaskRunnable2(Runnable command, SerialExecutor executor) {
        taskId = 12;
        payload = command;
        target = executor;
    }

    @Override
    public final void run() {
        // Each case reads target and payload in its own way; cases 7, 11, 17 and 22 do I/O or
        // heavy parsing, while most others touch views and so expect to run on the UI thread.
        switch (taskId) {

            case 0: {
                // The object is cast to FutureAwaitingTask and then used through its AwaitingTask
                // view; payload runs only when the task reports ready and still has a pending
                // entry, otherwise the job does nothing.
                AwaitingTask task = (FutureAwaitingTask) target;
                if (task.isReady() && task.pending != null) {
                    ((Runnable) payload).run();
                }
                break;
            }

            case 1: ((EmojiResultHandler) target).onResult((Typeface) payload);
                break;

            case 2: {
                StaticWallpaperFragment fragment = (StaticWallpaperFragment) target;
                // The importing flag is cleared before the liveness check, so it is reset even
                // when the fragment is gone and nothing else here runs.
                fragment.importing = false;
                if (!fragment.isAlive() || fragment.hostActivity() == null) break;
                // The progress indicator is hidden once the copy attempt has finished, whether or
                // not it succeeded.
                fragment.progressView.setVisibility(View.GONE);
                File copied = (File) payload;
                // A null file means the copy failed; the branch shows a short toast and opens no
                // preview.
                if (copied == null) {
                    Toast.makeText(fragment.hostContext, R.string.own_photo_import_failed, Toast.LENGTH_SHORT).show();
                } else {
                    fragment.openPreview();
                    Context context = fragment.hostContext;
                    String absolutePath = copied.getAbsolutePath();
                    if (context != null && absolutePath != null) {
                        context.startActivity(new Intent(context, StaticWallpaperPreviewActivity.class)
                                .putExtra("wall_local", absolutePath));
                    }
                }
                break;
            }
            case 3: {
                StaticWallpaperPreviewActivity activity = (StaticWallpaperPreviewActivity) target;
                String path = (String) payload;
                // Deletion is attempted only when WallpaperFiles.isDeletable approves the path;
                // the activity closes only if File.delete() returns true, and any refusal or
                // failure leaves it open with a generic error toast.
                if (WallpaperFiles.isDeletable(activity, path) && new File(path).delete()) {
                    Toast.makeText(activity, R.string.own_deleted, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 4: {
                AudioManager audioManager = (AudioManager) target;
                // The normal ringer mode is used whenever the manager is null or getRingerMode
                // throws.
                int mode = AudioManager.RINGER_MODE_NORMAL;
                if (audioManager != null) {
                    try {
                        mode = audioManager.getRingerMode();
                    }
                    catch (Exception ignored) {}
                }
                NotificationManager nm = (NotificationManager) payload;
                boolean dnd = false;
                if (nm != null) {
                    try {
                        int filter = nm.getCurrentInterruptionFilter();
                        // Filter 1 is INTERRUPTION_FILTER_ALL and 0 is
                        // INTERRUPTION_FILTER_UNKNOWN; any other value, for example 2 for
                        // priority-only, counts as do-not-disturb.
                        dnd = filter != NotificationManager.INTERRUPTION_FILTER_ALL
                                && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
                    }
                    catch (Exception ignored) {}
                }
                // The state is published even when both lookups failed, in which case it carries
                // normal ringer mode and dnd false.
                RingerStateBus.publish(new RingerState(mode, AudioManager.STREAM_RING, dnd));
                break;
            }

            case 5: {
                ThemeCatalogActivity catalog = (ThemeCatalogActivity) target;
                catalog.startActivity(new Intent(catalog, ThemePreviewActivity.class)
                        .putExtra("extra_theme", (JarvisTheme) payload));
                break;
            }

            case 6: {
                // The theme list is handed on without checking; its element type and nullness are
                // whatever ThemeManager.notifyThemes accepts.
                ThemeManager.notifyThemes((ThemeManager.ThemeCallback) target, (List) payload);
                break;
            }

            case 7: {
                // Runs off the UI thread: downloads the theme archive, unzips it into a per-theme
                // folder, writes theme.json, then reports back through runOnUiThread.
                Consumer<File> onComplete = (Consumer<File>) payload;
                ThemePreviewActivity activity = (ThemePreviewActivity) target;
                try {
                    File themesDir = new File(activity.getFilesDir(), "jarvis_themes");
                    // The return value of mkdirs is ignored, so a failure here surfaces later as
                    // an exception from FileOutputStream, which the outer catch turns into case 8.
                    if (!themesDir.exists()) {
                        themesDir.mkdirs();
                    }
                    File zipFile = new File(themesDir, "temp_" + activity.theme.getId() + ".zip");
                    File themeDir = new File(themesDir, activity.theme.getId());
                    JarvisTheme theme = activity.theme;
                    String fullZipUrl = theme.getFullZipUrl("https://themes.example/");
                    if (fullZipUrl != null) {
                        URL url = new URL(fullZipUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // The connection and both streams are released however the download ends.
                        try {
                            connection.connect();
                            // Any status other than 200, including redirects, is treated as a failure
                            // and routed to the outer catch.
                            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                throw new Exception("Server returned " + connection.getResponseCode());
                            }
                            int contentLength = connection.getContentLength();
                            try (InputStream input = new BufferedInputStream(connection.getInputStream());
                                    FileOutputStream output = new FileOutputStream(zipFile)) {
                                byte[] buffer = new byte[1024];
                                long total = 0L;
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    total += read;
                                    if (contentLength > 0 && activity.progressText != null) {
                                        // Computed in long arithmetic to avoid int overflow; for example,
                                        // 512000 bytes read of 1024000 gives 100 * 512000 / 1024000 = 50.
                                        // An unknown length (-1 or 0) skips progress updates entirely.
                                        int percent = (int) (100L * total / contentLength);
                                        activity.runOnUiThread(new IntArgRunnable(percent, 7, activity));
                                    }
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                            }
                        } finally {
                            connection.disconnect();
                        }
                        // Extraction happens only after the whole archive is written and closed,
                        // so ZipUtils.unzip always reads a complete file.
                        ZipUtils.unzip(zipFile, themeDir);
                        File[] files = themeDir.listFiles();
                        Log.d("ThemePreview",
                                "Unzip complete. Files in folder: " + (files != null ? files.length : 0));
                        if (files != null) {
                            for (File file : files) {
                                Log.d("ThemePreview",
                                        "  - " + file.getName() + (file.isDirectory() ? " (DIR)" : ""));
                            }
                        }
                        // The temporary archive is deleted after extraction; the return value is
                        // not checked.
                        zipFile.delete();
                        // Writing theme.json has its own try block, so a failure there is only
                        // logged and the download still completes successfully.
                        try {
                            File metadataFile = new File(themeDir, "theme.json");
                            String json = new Gson().toJson(activity.theme);
                            Writer writer = new FileWriter(metadataFile);
                            writer.write(json);
                            writer.close();
                            Log.d("ThemePreview", "Saved theme.json metadata");
                        } catch (Exception e) {
                            Log.e("ThemePreview", "Failed to save theme.json: " + e.getMessage());
                        }
                        // On success the unzipped folder and the onComplete consumer are posted to
                        // the UI thread; the return skips the null-URL branch below.
                        activity.runOnUiThread(new PairArgRunnable(activity, onComplete, themeDir, 5));
                        return;
                    }
                    // Reached only when the theme yields no archive URL; a separate UI-thread job
                    // (id 4) handles that case.
                    activity.runOnUiThread(new TargetRunnable(4, activity));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including the non-200 one thrown above, re-enters this class
                    // as case 8 on the UI thread with the exception as payload.
                    activity.runOnUiThread(new TaskRunnable2(activity, 8, e));
                }
                break;
            }

            case 8: {
                ThemePreviewActivity activity = (ThemePreviewActivity) target;
                activity.downloadOverlay.setVisibility(View.GONE);
                // The toast is long; the message is the localized prefix followed by the
                // exception's message, which may be the text "null".
                Toast.makeText(
                        activity.appContext,
                        activity.getString(R.string.download_failed_prefix) +
                                ((Exception)payload).getMessage(),
                        Toast.LENGTH_LONG
                ).show();
                break;
            }

            case 9: {
                ThemePreviewActivity activity = (ThemePreviewActivity) target;
                // Guards against loading a theme into an activity that is finishing or already
                // destroyed when the posted job finally runs.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.loadTheme((File) payload, false);
                }
                break;
            }

            case 10: {
                TokenOwner owner = (TokenOwner)target;
                final Token token = (Token) payload;
                // The owner's store is cast to TokenStore without a check, and the token is
                // revoked with the constant 3.
                TokenStore store = (TokenStore) owner.store;
                store.revoke(token, 3);
                break;
            }

            case 11: {
                // 'payload' is the JSON response string
                String responseData = (String) payload;
                // The weather panel is reached through the ResponseCallback held in target, not
                // taken from target directly.
                final WeatherPanel panel = (WeatherPanel) ((ResponseCallback)target).target;
                try {
                    JSONObject root = new JSONObject(responseData);
                    // The root object is kept on the panel before any field is read, so it is
                    // stored even if later parsing throws.
                    panel.lastResponse = root;
                    // Required fields use getX, which throws JSONException when a field is
                    // missing; that aborts every remaining update, so the panel can be left partly
                    // filled. Fields read with optX fall back to the given defaults instead.
                    JSONObject location = root.getJSONObject("location");
                    String city = location.getString("name");
                    String countryCode = location.optString("country", "");
                    double lat = location.getDouble("lat");
                    double lon = location.getDouble("lon");
                    String country = WeatherFormatter.countryName(countryCode);
                    panel.cityText.setText(city + ", " + country);
                    panel.coordsText.setText(lat + "° N, " + lon + "° E");
                    JSONObject current = root.getJSONObject("current");
                    double tempC = current.getDouble("temp_c");
                    double tempF = current.getDouble("temp_f");
                    JSONObject condition = current.getJSONObject("condition");
                    String conditionText = condition.getString("text");
                    // "https:" is prepended to the icon value, so that value is expected to begin
                    // with "//".
                    String iconUrl = "https:" + condition.getString("icon");
                    double wind = current.optDouble("wind_kph", 0);
                    int humidity = current.optInt("humidity", 0);
                    if (AppUtils.isMetric(panel.hostContext)) {
                        // The cast truncates toward zero rather than rounding: 21.7 shows as "21°"
                        // and -0.5 shows as "0°".
                        panel.tempText.setText((int) tempC + "°");
                    } else {
                        panel.tempText.setText((int) tempF + "°");
                    }
                    panel.conditionText.setText(conditionText);
                    panel.windText.setText((int) wind + " KM/h");
                    panel.humidityText.setText(humidity + "%");

                    // Load icon
                    if (panel.attachedActivity() != null) {
                        com.bumptech.glide.Glide.with(panel).load(iconUrl).into(panel.iconView);
                    }
                    if (current.has("air_quality")) {
                        JSONObject aq = current.getJSONObject("air_quality");
                        double pm25 = aq.optDouble("pm2_5", 0);
                        // PM2.5 defaults to 0 when absent, and the whole block is skipped unless
                        // the current object has an air_quality entry; each view is updated only
                        // if it exists.
                        int aqiIndex = WeatherFormatter.aqiIndex(pm25);
                        if (panel.aqiBar != null) {
                            panel.aqiBar.setValue(aqiIndex);
                        }
                        if (panel.aqiText != null) {
                            panel.aqiText.setText(panel.hostContext.getString(R.string.aqi_prefix) + aqiIndex);
                        }
                    }
                    JSONObject forecastBlock = root.getJSONObject("forecast");
                    JSONArray days = forecastBlock.getJSONArray("forecastday");
                    // Day 0 must exist for sunrise and sunset, otherwise getJSONObject throws and
                    // the catch below ends the update.
                    JSONObject todayAstro = days.getJSONObject(0).getJSONObject("astro");
                    String sunrise = todayAstro.getString("sunrise");
                    String sunset  = todayAstro.getString("sunset");
                    panel.sunriseText.setText(sunrise.toUpperCase());
                    panel.sunsetText.setText(sunset.toUpperCase());

                    // Forecast slots use days 1 and 2 only when the array is long enough, so a
                    // one-day forecast leaves both forecast views unchanged.
                    if (days.length() > 1) {
                        JSONObject d = days.getJSONObject(1);
                        long epoch = d.getLong("date_epoch");
                        double tempC2 = d.getJSONObject("day").getDouble("maxtemp_c");
                        double tempF2 = d.getJSONObject("day").getDouble("maxtemp_f");
                        String day = WeatherFormatter.formatDay(epoch);
                        if (AppUtils.isMetric(panel.hostContext)) {
                            panel.forecastText1.setText(day + " " + (int) tempC2 + "°");
                        } else {
                            panel.forecastText1.setText(day + " " + (int) tempF2 + "°");
                        }
                    }

                    if (days.length() > 2) {
                        JSONObject d = days.getJSONObject(2);
                        long epoch = d.getLong("date_epoch");
                        double tempC2 = d.getJSONObject("day").getDouble("maxtemp_c");
                        double tempF2 = d.getJSONObject("day").getDouble("maxtemp_f");
                        String day = WeatherFormatter.formatDay(epoch);
                        if (AppUtils.isMetric(panel.hostContext)) {
                            panel.forecastText2.setText(day + " " + (int) tempC2 + "°");
                        } else {
                            panel.forecastText2.setText(day + " " + (int) tempF2 + "°");
                        }
                    }

                } catch (JSONException e) {
                    Log.e("TimeWeatherNew", "JSON Parse Error", e);
                }
                break;
            }

            case 12: {
                Runnable command = (Runnable) payload;
                SerialExecutor executor = (SerialExecutor) target;
                try {
                    // The finally block makes scheduleNext run even if the command throws, so the
                    // serial queue keeps draining; the exception still propagates to the caller.
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
            }


                break;
            case 13: {
                Uri uri = (Uri) payload;
                VideoTrimActivity activity = (VideoTrimActivity) target;
                // Runs off the UI thread; the retriever is released in the finally block whether
                // or not reading succeeded, and a release failure is ignored.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long duration;
                try {
                    retriever.setDataSource(activity, uri);
                    // The duration is a decimal string of milliseconds; a missing value, a parse
                    // error or a bad URI all give a duration of 0.
                    String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = durationText != null ? Long.parseLong(durationText.trim()) : 0L;
                } catch (Exception e) {
                    Log.w("JarvisVideoTrim", "Could not read video duration", e);
                    duration = 0L;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {}
                }
                // The duration is handed back to the activity on the UI thread together with the
                // original URI.
                activity.runOnUiThread(new LongArgRunnable(1, duration, activity, uri));
                break;
            }

            case 14: {
                TagApplier tagApplier = (TagApplier)target;
                View[] views = (View[]) payload;
                // A key of -1 disables that step; a valid timestamp key stamps every view with
                // System.nanoTime, read anew for each view.
                if (tagApplier.keyTimestamp != -1) {
                    for (View view : views) {
                        view.setTag(tagApplier.keyTimestamp, System.nanoTime());
                    }
                }
                // The clearing step runs after stamping, so if both keys are the same the tag ends
                // up null.
                if (tagApplier.keyClear != -1) {
                    for (View view : views) {
                        view.setTag(tagApplier.keyClear, null);
                    }
                }
                break;
            }

            case 15: {
                // Only the exception's message, possibly null, reaches the listener, not the
                // exception itself.
                String errorMessage = ((IOException) payload).getMessage();
                ErrorListener errorListener = (ErrorListener) target;
                errorListener.onError(errorMessage);
                break;
            }
            case 16: {
                // For example, an HTTP 404 response becomes the text "Response unsuccessful: 404".
                String errorMessage = "Response unsuccessful: " + ((Response) payload).code();
                ErrorListener errorListener = (ErrorListener) target;
                errorListener.onError(errorMessage);
                break;
            }

            case 17: {
                // Cancel any search still in flight
                if (SearchClient.activeCall != null) {
                    SearchClient.activeCall.cancel();
                    SearchClient.activeCall = null;
                }
                String query = (String) target;
                SearchCallback callback = (SearchCallback) payload;
                // Queries shorter than two characters after trimming return an empty list at once
                // with no network call; " a " trims to "a", of length 1.
                if (query == null || query.trim().length() < 2) {
                    callback.onResults(new ArrayList<>());
                    return;
                }
                String encoded;
                try {
                    // Form encoding turns spaces into "+", so "new york" is sent as "new+york".
                    encoded = URLEncoder.encode(query.trim(), "UTF-8");
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                String url = "https://api.weatherapi.com/v1/search.json?key=YOUR_WEATHERAPI_KEY&q=" + encoded;
                Request request = new Request.Builder().url(url).build();
                // The static activeCall holds the newest call, so the next search can cancel it;
                // the response is delivered asynchronously to a ResponseCallback with id 17.
                SearchClient.activeCall = SearchClient.client.newCall(request);
                SearchClient.activeCall.enqueue(new ResponseCallback(17, callback));
                break;
            }
            case 18: {
                SearchCallback callback = (SearchCallback) target;
                // Search failures reach the callback without any detail; the exception message is
                // not passed on.
                callback.onFailure();
                break;
            }
            case 19: {
                SearchCallback callback = (SearchCallback) target;
                callback.onFailure();
                break;
            }
            case 20: {
                SearchCallback callback = (SearchCallback) target;
                // The result list is forwarded as an unchecked raw List to the search callback.
                callback.onResults((List) payload);
                break;
            }
            case 21: {
                SearchCallback callback = (SearchCallback) target;
                callback.onFailure();
                break;
            }
            case 22: {
                WidgetPicker picker = (WidgetPicker) target;
                // Runs off the UI thread; lists all installed widget providers, groups them by app
                // and posts the flattened list to the picker's handler.
                List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance((Context) payload)
                        .getInstalledProviders();
                // A null provider list is treated as empty, so the picker still receives an empty
                // list and a count of 0.
                if (providers == null) providers = new ArrayList<>();
                int widgetCount = providers.size();
                WidgetCatalog catalog = picker.catalog;
                final List<Object> items = new ArrayList<>();
                if (!providers.isEmpty()) {
                    PackageManager packageManager = catalog.context.getPackageManager();
                    // Providers grouped by app label, sorted case-insensitively
                    TreeMap<String, List<AppWidgetProviderInfo>> groups = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    HashMap<String, WidgetGroupHeader> headers = new HashMap<>();
                    for (AppWidgetProviderInfo info : providers) {
                        if (info == null) continue;
                        ComponentName provider = info.provider;
                        if (provider == null) continue;
                        // The package name is the fallback label; when the app lookup throws
                        // NameNotFoundException, the group is named by package and has no icon.
                        String label = provider.getPackageName();
                        Drawable icon;
                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(label, 0);
                            String appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
                            icon = packageManager.getApplicationIcon(applicationInfo);
                            label = appLabel;
                        } catch (PackageManager.NameNotFoundException e) {
                            icon = null;
                        }
                        // The header is created only with the first provider of each label, so
                        // later providers reuse that header and its icon.
                        if (!groups.containsKey(label)) {
                            groups.put(label, new ArrayList<>());
                            headers.put(label, new WidgetGroupHeader(label, icon));
                        }
                        groups.get(label).add(info);
                    }
                    // Items come out in sorted label order, each header followed by its providers,
                    // for example header A, widgets of A, header B, widgets of B.
                    for (Map.Entry<String, List<AppWidgetProviderInfo>> entry : groups.entrySet()) {
                        items.add(headers.get(entry.getKey()));
                        items.addAll(entry.getValue());
                    }
                }
                // The count is the raw provider total, including null entries skipped above, so it
                // can exceed the number of provider items in the list.
                picker.handler.post(new WidgetListRunnable(picker, items, widgetCount, 9));
                break;
            }
            case 23:  forwardResult(); break;

            // Every id not matched above lands here, so a mistyped id fails with a
            // ClassCastException rather than being ignored.
            default: TaskState taskState = (TaskState)target;
                Future<?> scheduled = (ScheduledTask)payload;
                if (taskState.state.value instanceof CancelledState) {
                    // Passing true allows the scheduled job to be interrupted if it is already
                    // running.
                    scheduled.cancel(true);
                }
                break;

        }

    }

    /**
     * Completes resultFuture from the pending result: a cancelled state cancels the future,
     * otherwise the supplier is called on this thread and its value set.
     */
    private final void forwardResult() {
        PendingResult pending = (PendingResult) target;
        ResultFuture resultFuture = (ResultFuture) payload;
        if (!(pending.state.value instanceof CancelledState)) {
            // If supplier.get throws, the future is never completed and the exception propagates
            // out of run().
            resultFuture.setResult(pending.supplier.get());
        } else {
            resultFuture.cancel(true);
        }
    }
}
