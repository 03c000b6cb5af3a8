/*
 * Exercises TaskRunnable2 and several helpers under Robolectric, many through real activities and
 * fragments. Before each test a StubServer serves files from stubs/themes, and its base URL is
 * stored in the app preferences under the server-URL key so network code reaches it. After each
 * test the server is stopped. waitUntil polls a condition while idling the main looper, host
 * attaches a fragment to a fresh MainActivity, and preview opens a theme preview and waits for its
 * download overlay to hide. Each test builds a TaskRunnable2 with a case number and its arguments,
 * runs it synchronously and checks the visible outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;
import zennotec.launcher.jarvis.MainActivity;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.activities.StaticWallpaperPreviewActivity;
import zennotec.launcher.jarvis.activities.VideoTrimActivity;
import zennotec.launcher.jarvis.fragments.StaticWallpaperFragment;
import zennotec.launcher.jarvis.homepage.WidgetCatalog;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.settings.ThemePreviewActivity;
import zennotec.launcher.jarvis.themes.JarvisTheme;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnable2Test {
    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void start() throws IOException {
        // Port 0 is passed, so tests take the address from baseUrl() rather than assuming one.
        server = new StubServer(new File("stubs/themes"), 0);
        setServer(server.baseUrl());
    }

    @After
    public void stop() {
        server.stop();
    }

    void setServer(String url) {
        // commit() writes synchronously, so the URL is in place before the code under test reads
        // it.
        MyApplication.getPrefs(app).edit().putString(AppUtils.KEY_SERVER_URL, url).commit();
    }

    /**
     * Checks up to 500 times, idling the main looper and sleeping 10 ms between checks, so
     * background work and posted callbacks get roughly five seconds. The final assert fails the
     * test on timeout.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Fragment> T host(T fragment) {
        // commitNow attaches the fragment at once, so its views exist when this returns.
        Robolectric.setupActivity(MainActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    ThemePreviewActivity preview(Intent intent) throws InterruptedException {
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        // The overlay going away is the signal that the download or local load has finished.
        waitUntil(() -> preview.downloadOverlay.getVisibility() == View.GONE);
        return preview;
    }

    Intent previewOf(String id, String zipUrl) {
        JarvisTheme theme = new JarvisTheme();
        // The chained assignment makes the id double as the display name.
        theme.id = theme.name = id;
        theme.zipUrl = zipUrl;
        return new Intent(app, ThemePreviewActivity.class).putExtra("extra_theme", theme);
    }

    @Test
    public void catalogCardOpensPreviewWhichDownloadsUnzipsAndLoadsTheTheme() throws Exception {
        ThemeCatalogActivity catalog = Robolectric.setupActivity(ThemeCatalogActivity.class);
        waitUntil(() -> catalog.premiumThemes != null);
        // Index 1 is the second theme the stub list returns, which the later asserts expect to be
        // Nova.
        JarvisTheme nova = catalog.premiumThemes.get(1);
        // PayloadAction case 5 must start the preview for the given theme. getNextStartedActivity
        // returns that intent without launching it.
        new PayloadAction(catalog, 5, nova).run();
        Intent intent = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), intent.getComponent().getClassName());

        ThemePreviewActivity preview = preview(intent);
        // Themes are extracted into files/jarvis_themes/<id>, and the temporary zip beside that
        // folder must be deleted afterwards.
        File dir = new File(app.getFilesDir(), "jarvis_themes/nova");
        assertTrue(new File(dir, "thumb.png").isFile());
        assertTrue(new String(Files.readAllBytes(new File(dir, "theme.json").toPath())).contains("\"name\":\"Nova\""));
        assertFalse(new File(dir.getParentFile(), "temp_nova.zip").exists());
        assertEquals("100%", preview.progressText.getText().toString());
        assertEquals("Nova", preview.nameText.getText().toString());
        assertTrue(preview.previewImage.getDrawable() != null);

        server.stop(); // on disk now: loads from its folder
        assertEquals("Nova", preview(intent).nameText.getText().toString());
    }

    @Test
    public void downloadFailureAndMissingArchiveAreReported() throws Exception {
        // The stub server answers a 404 for this archive. The toast joins the prefix resource with
        // the status text, and no theme folder may be left behind.
        preview(previewOf("gone", "zips/gone.zip"));
        assertEquals(app.getString(R.string.download_failed_prefix) + "Server returned 404", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getFilesDir(), "jarvis_themes/gone").exists());
        // A null zipUrl skips the download and shows the no-archive message instead.
        preview(previewOf("bare", null));
        assertEquals(app.getString(R.string.theme_no_archive), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeListReachesTheCatalog() throws Exception {
        ThemeCatalogActivity catalog = Robolectric.setupActivity(ThemeCatalogActivity.class);
        waitUntil(() -> catalog.premiumThemes != null);
        List<JarvisTheme> themes = new ArrayList<>();
        // Case 6 hands the list to the callback. Idling the looper lets any posted delivery run,
        // and assertSame shows the same list object was stored, not a copy.
        new TaskRunnable2(new ThemeLoadCallback(catalog), 6, themes).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(themes, catalog.premiumThemes);
    }

    @Test
    public void locationSearchAgainstTheServer() throws Exception {
        SearchCallback found = new SearchCallback();
        // The spaces must be trimmed off before the query is sent. The stub answers "lon" with
        // several places, the second being Londonderry.
        new TaskRunnable2(app, " lon ", found).run();
        waitUntil(() -> !found.places.isEmpty());
        assertEquals("Londonderry", found.places.get(1).name);

        SearchCallback shortQuery = new SearchCallback();
        // The list is pre-filled so the test can show that a query trimming to one character
        // clears earlier results and starts no request, leaving activeCall null.
        shortQuery.places.add(new SearchClient.Place());
        new TaskRunnable2(app, " a ", shortQuery).run();
        assertTrue(shortQuery.places.isEmpty());
        assertNull(SearchClient.activeCall);

        // The stub serves nothing under this path, so the search must end in the failed flag.
        setServer(server.baseUrl() + "nowhere/");
        SearchCallback refused = new SearchCallback();
        new TaskRunnable2(app, "paris", refused).run();
        waitUntil(() -> refused.failed);
    }

    @Test
    public void weatherResponseFillsThePanel() {
        WeatherPanel panel = host(new WeatherPanel());
        ResponseCallback weather = new ResponseCallback(11, panel);
        // The JSON uses unquoted keys and single quotes, which the response parser must accept.
        String head = "{location:{name:'London',country:'GB',lat:51.52,lon:-0.11},current:{temp_c:21.7,temp_f:71.1,"
                + "condition:{text:'Sunny',icon:'//127.0.0.1:9/i.png'},wind_kph:12.9,humidity:40,air_quality:{pm2_5:35.4}},"
                + "forecast:{forecastday:[{astro:{sunrise:'05:01 am',sunset:'08:59 pm'}}";
        // %d is a day's epoch seconds and %s its Fahrenheit maximum as raw text.
        String day = ",{date_epoch:%d,day:{maxtemp_c:24.2,maxtemp_f:%s}}";
        // The two epochs differ by 86400, one day, and show as Mon and Tue. 75.6 displays as 75,
        // so forecast maxima are cut down, not rounded. "80" without a decimal point must parse
        // too. GB becomes United Kingdom, PM2.5 of 35.4 gives AQI 100, and "08:59 pm" comes out
        // upper-cased.
        new TaskRunnable2(weather, 11, head + String.format(day, 1718582400, "75.6") + String.format(day, 1718668800, "80") + "]}}").run();
        assertEquals("London, United Kingdom", panel.cityText.getText().toString());
        assertEquals("71°", panel.tempText.getText().toString());
        assertEquals(100f, panel.aqiBar.getValue(), 0);
        assertEquals("AQI 100", panel.aqiText.getText().toString());
        assertEquals("08:59 PM", panel.sunsetText.getText().toString());
        assertEquals("Mon 75°", panel.forecastText1.getText().toString());
        assertEquals("Tue 80°", panel.forecastText2.getText().toString());

        // A response without forecast days updates the temperature but leaves the earlier forecast
        // text as it was.
        new TaskRunnable2(weather, 11, head.replace("71.1", "50") + "]}}").run();
        assertEquals("50°", panel.tempText.getText().toString());
        assertEquals("Mon 75°", panel.forecastText1.getText().toString());
    }

    @Test
    public void ownWallpaperImportOpensPreviewWhichDeletesOnlyOwnFiles() throws Exception {
        StaticWallpaperFragment fragment = host(new StaticWallpaperFragment());
        // Only files under WallpaperFiles.ownDir count as the user's own, and only those may be
        // deleted from the preview.
        File own = new File(WallpaperFiles.ownDir(app), "own.png");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), new byte[] {1});
        // Fakes an import in progress so case 2 can be seen to clear the flag and hide the
        // progress view.
        fragment.importing = true;
        fragment.progressView.setVisibility(View.VISIBLE);
        new TaskRunnable2(fragment, 2, own).run();
        assertFalse(fragment.importing);
        assertEquals(View.GONE, fragment.progressView.getVisibility());
        Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(own.getAbsolutePath(), intent.getStringExtra("wall_local"));
        // A null file makes case 2 report the import as failed.
        new TaskRunnable2(fragment, 2, null).run();
        assertEquals(app.getString(R.string.own_photo_import_failed), ShadowToast.getTextOfLatestToast());

        StaticWallpaperPreviewActivity preview = Robolectric.buildActivity(StaticWallpaperPreviewActivity.class, intent).setup().get();
        preview.deleteButton.performClick();
        assertFalse(own.exists());
        assertTrue(preview.isFinishing());

        // A file outside ownDir: delete must refuse, keep the activity open and show the generic
        // error toast.
        File other = new File(app.getFilesDir(), "other.png");
        Files.write(other.toPath(), new byte[] {1});
        preview = Robolectric.buildActivity(StaticWallpaperPreviewActivity.class, intent.putExtra("wall_local", other.getPath())).setup().get();
        preview.deleteButton.performClick();
        assertTrue(other.exists());
        assertFalse(preview.isFinishing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringerStateIsPublished() {
        List<RingerState> states = new ArrayList<>();
        // RingerStateBus.listeners is static, so the listener is removed before the asserts run
        // and cannot leak into other tests.
        java.util.function.Consumer<RingerState> listener = states::add;
        RingerStateBus.listeners.add(listener);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        new TaskRunnable2(audio, 4, notifications).run();
        // With both managers null, case 4 still publishes a state: normal ringer and DND off.
        new TaskRunnable2(null, 4, null).run();
        RingerStateBus.listeners.remove(listener);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, states.get(0).ringerMode);
        assertTrue(states.get(0).dnd);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, states.get(1).ringerMode);
        assertFalse(states.get(1).dnd);
    }

    @Test
    public void videoTrimGetsTheDuration() throws Exception {
        Uri video = Uri.parse("file:///sdcard/clip.mp4");
        // Registers a duration of 83000 ms for this URI. 83 seconds formats as 01:23.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, video),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        VideoTrimActivity trim = Robolectric.buildActivity(VideoTrimActivity.class,
                new Intent(app, VideoTrimActivity.class).setData(video)).setup().get();
        waitUntil(() -> trim.durationMs == 83000);
        assertEquals("01:23", trim.durationText.getText().toString());
    }

    @Test
    public void widgetPickerGetsProvidersGroupedByApp() {
        PackageInfo beta = new PackageInfo();
        beta.packageName = "com.beta";
        beta.applicationInfo = new android.content.pm.ApplicationInfo();
        beta.applicationInfo.packageName = "com.beta";
        // com.beta gets the label "alpha" while com.zeta is never installed, which shows headers
        // use the app label when one exists. Otherwise they fall back to the package name with a
        // null icon.
        beta.applicationInfo.nonLocalizedLabel = "alpha";
        shadowOf(app.getPackageManager()).installPackage(beta);
        String[][] providers = {{"com.zeta", "Z"}, {"com.beta", "B1"}, {"com.beta", "B2"}};
        for (String[] p : providers) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(p[0], p[1]);
            shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        }
        WidgetPicker picker = new WidgetPicker(new WidgetCatalog(app));
        new TaskRunnable2(picker, 22, app).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Three providers plus one header per package give 5 items. alpha's group, B1 then B2,
        // comes before com.zeta's header at index 3, which fits ordering groups by label rather
        // than by insertion order.
        assertEquals(3, picker.widgetCount);
        assertEquals(5, picker.items.size());
        assertEquals("alpha", ((WidgetGroupHeader) picker.items.get(0)).label);
        assertEquals("B2", ((AppWidgetProviderInfo) picker.items.get(2)).provider.getClassName());
        WidgetGroupHeader zeta = (WidgetGroupHeader) picker.items.get(3);
        assertEquals("com.zeta", zeta.label);
        assertNull(zeta.icon);
    }

    @Test
    public void smallJobsDoWhatTheirCasesSay() throws Exception {
        List<String> log = new ArrayList<>();
        CompletableFuture<Object> waited = new CompletableFuture<>();
        // waited is still pending, so this runnable must not run, and the final log check confirms
        // "early" never appears. Once waited completes, the second one does run.
        new TaskRunnable2(new FutureAwaitingTask(waited, "entry"), 0, (Runnable) () -> log.add("early")).run();
        waited.complete(null);
        new TaskRunnable2(new FutureAwaitingTask(waited, "entry"), 0, (Runnable) () -> log.add("ready")).run();

        TextView emoji = new TextView(app);
        // Case 1 applies the given typeface to the TextView.
        new TaskRunnable2(new EmojiResultHandler(emoji), 1, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, emoji.getTypeface());

        TokenStore store = new TokenStore();
        Token token = new Token("t");
        store.active.add(token);
        // Case 10 must move the token into revoked with the value 3.
        new TaskRunnable2(new TokenOwner(store), 10, token).run();
        assertEquals(Integer.valueOf(3), store.revoked.get(token));

        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // The executor hands only one step at a time to the queue, so three execute calls leave
        // one entry. Each step, once run, passes on the next, even when it throws.
        SerialExecutor serial = new SerialExecutor(queue::add);
        serial.execute(() -> log.add("one"));
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> log.add("three"));
        assertEquals(1, queue.size());
        // The loop keeps draining as the queue refills. Catching here shows a throwing step does
        // not stop "three" from running.
        for (Runnable step; (step = queue.poll()) != null; ) {
            try {
                step.run();
            } catch (IllegalStateException expected) {
                log.add("threw");
            }
        }
        assertEquals(List.of("ready", "one", "threw", "three"), log);

        View view = new View(app);
        view.setTag(R.id.original_preview_row, "old");
        // Case 14 tags each view in the array with a Long under the first id and clears the tag
        // under the second.
        new TaskRunnable2(new TagApplier(R.id.jarvis_preview_row, R.id.original_preview_row), 14, new View[] {view}).run();
        assertTrue(view.getTag(R.id.jarvis_preview_row) instanceof Long);
        assertNull(view.getTag(R.id.original_preview_row));

        ErrorListener errors = new ErrorListener(app, "Test");
        // Case 15 toasts the exception's message. Case 16 toasts an unsuccessful response with its
        // status code.
        new TaskRunnable2(errors, 15, new IOException("timeout")).run();
        assertEquals("timeout", ShadowToast.getTextOfLatestToast());
        Response notFound = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(404).message("Not Found").build();
        new TaskRunnable2(errors, 16, notFound).run();
        assertEquals("Response unsuccessful: 404", ShadowToast.getTextOfLatestToast());

        TaskState.Cell cell = new TaskState.Cell();
        ResultFuture result = new ResultFuture();
        // While the cell holds no cancelled state, case 23 completes the future with the
        // supplier's value, and case 99 leaves the scheduled task running.
        new TaskRunnable2(new PendingResult(cell, () -> "value"), 23, result).run();
        assertEquals("value", result.get());
        ScheduledTask scheduled = new ScheduledTask(() -> log.add("late"));
        new TaskRunnable2(new TaskState(cell), 99, scheduled).run();
        assertFalse(scheduled.isCancelled());
        // Both cases read this shared cell, so after it switches to CancelledState, case 23
        // cancels its future and case 99 cancels the scheduled task.
        cell.value = new CancelledState();
        ResultFuture cancelledResult = new ResultFuture();
        new TaskRunnable2(new PendingResult(cell, () -> "value"), 23, cancelledResult).run();
        new TaskRunnable2(new TaskState(cell), 99, scheduled).run();
        assertTrue(cancelledResult.isCancelled());
        assertTrue(scheduled.isCancelled());
    }
}
