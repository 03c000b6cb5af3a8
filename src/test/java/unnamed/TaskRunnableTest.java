/*
 * Robolectric tests that build a TaskRunnable and call run() on the test thread. Most constructors
 * end in an int that selects the behaviour under test, such as purging a removed app, applying a
 * downloaded wallpaper, loading calendar events, filling the category picker, dock presets, folder
 * dialogs, home drag resets and icon-studio actions. Each test first prepares the state the task
 * reads. That state comes from fake packages in the shadow package manager, fake content
 * providers, a stub HTTP server, a wallpaper shadow, or the static ShortcutRegistry. Where a task
 * hands its result to the main looper, the test idles the looper before asserting.
 * ShortcutRegistry.entries is static and the stub server holds a socket, so tearDown resets the
 * one and stops the other after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.CalendarContract;
import android.text.SpannedString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.category.CategoryAdapter;
import zennotec.launcher.jarvis.homepage.HomeGridItem;
import zennotec.launcher.jarvis.homepage.JarvisHomeFragment;
import zennotec.launcher.jarvis.icons.IconStudioActivity;
import zennotec.launcher.jarvis.news.NewsActivity;
import zennotec.launcher.jarvis.settings.EditIconActivity;
import zennotec.launcher.jarvis.ui.onboarding.IconSyncStage;
import zennotec.launcher.jarvis.utils.CalendarEvents;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * String form of the current user handle, compared with the userId that the picker stores on
     * its entries.
     */
    final String me = Process.myUserHandle().toString();
    StubServer server;

    @After
    public void tearDown() {
        // The registry is static, so entries set by one test would otherwise still be there for
        // the next; the fallback test relies on it being null.
        ShortcutRegistry.entries = null;
        // Only the wallpaper test starts a server, so the field is null in every other test.
        if (server != null) server.stop();
    }

    /**
     * Runs everything queued on the main looper, so results that a task posts there are delivered
     * before the assertions read them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers a package whose label is the given text. With a class name it also adds an
     * activity with a MAIN/LAUNCHER filter, so launcher-activity queries return it; with null it
     * only installs the package.
     */
    void install(String pkg, CharSequence label, String cls) throws Exception {
        PackageInfo info = new PackageInfo();
        ApplicationInfo ai = info.applicationInfo = new ApplicationInfo();
        info.packageName = ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (cls != null) {
            ComponentName c = new ComponentName(pkg, cls);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
        }
    }

    /**
     * Builds n cells that all hold the empty marker. It is copied into an ArrayList because
     * nCopies is immutable and the tests overwrite cells.
     */
    static ArrayList<String> slots(int n) {
        return new ArrayList<>(Collections.nCopies(n, "TAG_EMPTY//TAG_EMPTY"));
    }

    @Test
    public void purgeDropsRegistryEntriesOfThatUserAndFolderAppsWhenGoneEverywhere() {
        // One entry belongs to the current user and one has no user, so the purge has to match on
        // both package and user.
        ShortcutRegistry.entries = new ArrayList<>(Arrays.asList(new ShortcutEntry("Gone", "com.gone", "com.gone.Main", Process.myUserHandle()),
                new ShortcutEntry("Kept", "com.kept", "com.kept.Main", null)));
        FolderStore folders = new FolderStore(app);
        folders.saveFolder("work", Arrays.asList("TAG_APP//com.gone//com.gone.Main", "TAG_APP//com.kept//com.kept.Main"));
        // Kind 0 purges a package for a user. Only the "Kept" entry must survive in the registry,
        // and the folder must lose the gone app's cell.
        new TaskRunnable(app, "com.gone", Process.myUserHandle(), 0).run();
        assertEquals(1, ShortcutRegistry.entries.size());
        assertEquals(Arrays.asList("TAG_APP//com.kept//com.kept.Main"), folders.loadFolder("work"));
    }

    /** The system wallpaper service: keeps the bitmap set (Robolectric's own shadow needs API 36 classes). */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read the bitmap the task set; setBitmap overwrites it on every
         * call.
         */
        static Bitmap wallpaper;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperIsDownloadedFromTheStandInCroppedSetAndReported() throws Exception {
        // Serves files from stubs/themes, so the wallpaper download reads local stub data.
        server = new StubServer(new File("stubs/themes"), 0);
        // Points the app's server URL at the stub, which is where the task builds its download
        // address.
        MyApplication.getPrefs(app).edit().putString(AppUtils.KEY_SERVER_URL, server.baseUrl()).apply();
        Activity activity = Robolectric.setupActivity(Activity.class);
        WallpaperTarget target = new WallpaperTarget(new TextView(activity), new TextView(activity));
        // Kind 1 downloads the named wallpaper and reports the outcome to both text views of the
        // target.
        new TaskRunnable(activity, "aurora", target, 1).run();
        idle();
        assertEquals("WALLPAPER APPLIED", target.titleView.getText().toString());
        assertEquals(activity.getString(R.string.as_wallpaper_done), target.messageView.getText().toString());
        // The applied bitmap must be exactly as tall as the display.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, WallpaperShadow.wallpaper.getHeight());
        // A name the stub cannot serve must take the failure path: the title is hidden and the
        // failure message is shown.
        new TaskRunnable(activity, "missing/none", target, 1).run();
        idle();
        assertEquals(View.GONE, target.titleView.getVisibility());
        assertEquals(activity.getString(R.string.as_wallpaper_failed), target.messageView.getText().toString());
    }

    @Test
    public void viewKindsSetChipsLabelHeaderAndHeadline() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With the female voice chosen, the female chip must get the primary text colour and the
        // male chip the secondary one.
        MyApplication.getPrefs(activity).edit().putBoolean("isVoiceAssistantMale", false).apply();
        TextView male = new TextView(activity), female = new TextView(activity);
        new TaskRunnable(activity, male, female, 3).run();
        assertEquals(activity.getColor(R.color.ds_text_secondary), male.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.ds_text_primary), female.getCurrentTextColor());

        TextView label = new TextView(activity);
        View waiting = new View(activity);
        waiting.setVisibility(View.GONE);
        // Kind 4 copies the activity title into the label, and the callback makes the hidden
        // waiting view visible.
        new TaskRunnable(label, activity, new CompletionCallback(waiting), 4).run();
        assertEquals(String.valueOf(activity.getTitle()), label.getText().toString());
        assertEquals(View.VISIBLE, waiting.getVisibility());

        HomeFragmentUi ui = new HomeFragmentUi();
        ui.titleView = new TextView(activity);
        ui.subtitleView = new TextView(activity);
        ui.subtitleView.setText("pinned");
        // The locked subtitle must keep "pinned" when kind 26 sets the title.
        ui.subtitleLocked = true;
        new TaskRunnable(new HomeFragmentHolder(ui), "Good morning", "Monday", 26).run();
        assertEquals("Good morning", ui.titleView.getText().toString());
        assertEquals("pinned", ui.subtitleView.getText().toString());

        // Kind 28 reads the "headline" extra from NewsActivity's intent into the text view and
        // hides the "more" view.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(app, NewsActivity.class).putExtra("headline", "Rain ahead")).setup().get();
        TextView headline = new TextView(news);
        View more = new View(news);
        new TaskRunnable(news, headline, more, 28).run();
        assertEquals("Rain ahead", headline.getText().toString());
        assertEquals(View.GONE, more.getVisibility());
    }

    /** Instances table of the calendar provider: one all-day event over three days, one timed event. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * The test expects this day value to map to March 10, 2026; the rows below use DAY1 + 2
         * for March 12.
         */
        static final long DAY1 = LocalDate.of(2026, 3, 10).toEpochDay() + 2440588;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built from the caller's projection, and MatrixCursor rejects rows
            // whose value count differs, so the calling task must ask for exactly nine columns in
            // this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // 9:00 local time on March 11, so the timed event falls on the middle day in any time
            // zone.
            long nine = LocalDate.of(2026, 3, 11).atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            cursor.addRow(new Object[] {1L, "Trip", "Rome", 0L, 0L, 1, DAY1, DAY1 + 2, 5});
            cursor.addRow(new Object[] {2L, "Call", null, nine, nine + 3600000, 0, DAY1 + 1, DAY1 + 1, 2});
            return cursor;
        }

        /**
         * Nothing in these tests calls the write methods, so they return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void calendarMonthGroupsEventsByDayAndAllDayEventsOnEveryDay() {
        Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        CalendarEventsCallback callback = new CalendarEventsCallback();
        // Cleared first, so the assertion proves the task wrote an empty map rather than leaving
        // an old one.
        callback.eventsByDay = null;
        new TaskRunnable(app, YearMonth.of(2026, 3), callback, 5).run();
        idle();
        // Without READ_CALENDAR the task must deliver an empty map instead of querying.
        assertTrue(callback.eventsByDay.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        new TaskRunnable(app, YearMonth.of(2026, 3), callback, 5).run();
        idle();
        LinkedHashMap byDay = callback.eventsByDay;
        // Keys come out in date order, and the three-day all-day event adds a key for each of its
        // days.
        assertEquals(Arrays.asList(LocalDate.of(2026, 3, 10), LocalDate.of(2026, 3, 11), LocalDate.of(2026, 3, 12)),
                new ArrayList<>(byDay.keySet()));
        List day2 = (List) byDay.get(LocalDate.of(2026, 3, 11));
        // On March 11 the timed "Call" is listed before the all-day "Trip".
        assertEquals("Call", ((CalendarEvents.EventItem) day2.get(0)).title);
        assertEquals("Trip", ((CalendarEvents.EventItem) day2.get(1)).title);
        // March 12 holds only the all-day event.
        assertEquals(1, ((List) byDay.get(LocalDate.of(2026, 3, 12))).size());
    }

    /**
     * Shows the dialog before running the loading task, which takes no kind argument, then idles
     * so the adapter and letter row are filled when the holder is returned.
     */
    CategoryViewHolder openPicker(Activity activity, AppListHolder category) {
        Dialog dialog = new Dialog(activity);
        CategoryViewHolder holder = new CategoryViewHolder(dialog, new CategoryDialogHost(activity), category);
        dialog.show();
        new TaskRunnable(category, activity, holder).run();
        idle();
        return holder;
    }

    @Test
    public void categoryPickerListsSortedMarkedAppsFiltersAndSavesTheSelection() {
        ShortcutRegistry.entries = new ArrayList<>(Arrays.asList(new ShortcutEntry("zebra", "com.z", "com.z.Main", null),
                new ShortcutEntry("Alpha", "com.a", "com.a.Main", null), new ShortcutEntry("beta", "com.b", "com.b.Main", null)));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The category already holds com.b, so "beta" must start out marked as selected.
        AppListHolder category = new AppListHolder("Work", new ArrayList<>(Arrays.asList(new ShortcutInfo("com.b", null))));
        CategoryViewHolder holder = openPicker(activity, category);
        CategoryAdapter adapter = (CategoryAdapter) holder.recyclerView.getAdapter();
        // The sort ignores case: "Alpha" comes before "beta", and "beta" before "zebra".
        assertEquals("Alpha", adapter.shown.get(0).label);
        assertTrue(adapter.shown.get(1).selected);
        // The three apps start with three different letters, giving three children in the letter
        // row.
        assertEquals(3, holder.letterRow.getChildCount());

        holder.searchField.setText("ZE");
        // The filter ignores case: "ZE" matches only "zebra".
        assertEquals(1, adapter.getItemCount());
        holder.searchField.setText("");
        // Measure and layout make the RecyclerView create view holders, without which
        // findViewHolderForAdapterPosition returns null.
        holder.recyclerView.measure(0, 0);
        holder.recyclerView.layout(0, 0, 400, 2000);
        // Clicking "Alpha" selects it, which takes the count on the done button to 2.
        holder.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(activity.getString(R.string.category_done_count, 2), ((TextView) holder.doneButton).getText().toString());
        // The third letter child is "Z", and clicking it shows that letter large.
        holder.letterRow.getChildAt(2).performClick();
        assertEquals("Z", holder.giantLetter.getText().toString());

        holder.doneButton.performClick();
        assertFalse(holder.dialog.isShowing());
        assertEquals(2, category.items.size());
        // Saving dismisses the dialog and stores one line per selected package, in the sorted
        // order.
        assertEquals("com.a##\ncom.b##", MyApplication.getPrefs(app).getString("category_Work", null));
    }

    @Test
    public void categoryPickerFallsBackToLauncherActivitiesWhenTheRegistryIsEmpty() throws Exception {
        install("com.mail", "Mail", "com.mail.Inbox");
        Activity activity = Robolectric.setupActivity(Activity.class);
        CategoryViewHolder holder = openPicker(activity, new AppListHolder("Work",
                new ArrayList<>(Arrays.asList(new ShortcutInfo("com.mail", me)))));
        boolean found = false;
        for (AppEntry entry : ((CategoryAdapter) holder.recyclerView.getAdapter()).entries) {
            if (entry.info.packageName.equals("com.mail")) {
                // The entry must carry the package label, the current user id and the selection
                // taken from the category.
                found = entry.selected && entry.userId.equals(me) && entry.label.toString().equals("Mail");
            }
        }
        assertTrue(found);
    }

    @Test
    public void appLoaderLoadsLabelAndIconFallsBackToPackageNameAndDropsResultsWhenNotReady() throws Exception {
        install("com.maps", "Maps", "com.maps.Main");
        AppLoader loader = new AppLoader(new CategoryAdapter(app, new ArrayList<>()));
        // Both packages are marked as loading. Each run must remove its package from this set and
        // store details for it.
        loader.loadingPackages.addAll(Arrays.asList("com.maps", "com.unknown"));
        new TaskRunnable(loader, app, "com.maps").run();
        new TaskRunnable(loader, app, "com.unknown").run();
        idle();
        assertTrue(loader.loadingPackages.isEmpty());
        assertEquals("Maps", ((AppDetails) loader.appDetails.get("com.maps")).label);
        assertNotNull(((AppDetails) loader.appDetails.get("com.maps")).icon);
        // A package the package manager does not know falls back to its package name as the label.
        assertEquals("com.unknown", ((AppDetails) loader.appDetails.get("com.unknown")).label);

        // The adapter is null. Kind 9 must still clear the loading mark but store no details.
        AppLoader closed = new AppLoader(null);
        closed.loadingPackages.add("com.maps");
        new TaskRunnable(closed, "com.maps", new AppDetails(), 9).run();
        assertTrue(closed.loadingPackages.isEmpty() && closed.appDetails.isEmpty());
    }

    @Test
    public void libraryKindsFeedTheConfigListenerReportTheMissingEmojiFontAndServeTheIntent() {
        ParameterHandlerHost listener = new ParameterHandlerHost();
        ConfigContainer container = new ConfigContainer();
        container.configs.put("promo", "on");
        // Kind 10 copies the "promo" value out of the container into the listener's values.
        new TaskRunnable(listener, "promo", container, 10).run();
        assertEquals("on", listener.readValues.get("promo"));

        ShadowLog.clear();
        // The core size is 0 and the keep-alive is one second, so the pool thread can end on its
        // own; the test checks that the task shuts the executor down.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // No emoji font provider is installed, so kind 12 must log an error saying the provider is
        // not available.
        new TaskRunnable(new EmojiInitTask(app), new EmojiResultHandler(new TextView(app)), executor, 12).run();
        assertTrue(executor.isShutdown());
        assertTrue(ShadowLog.getLogsForTag("EmojiResultHandler").get(0).throwable.getMessage().contains("font provider not available"));

        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        // Kind 13 passes an unknown action to the messaging service. The task must complete the
        // source and the log must name the action.
        new TaskRunnable(service, new Intent("test.UNKNOWN"), done, 13).run();
        assertTrue(done.getTask().isComplete());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("test.UNKNOWN"));
    }

    @Test
    public void confirmDialogClosesOnlyOnMatchingText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] got = new String[1];
        // The text to match has surrounding spaces and a capital letter; the callback receives the
        // text the user typed.
        EditTextDialogHost host = new EditTextDialogHost(" Delete ", text -> got[0] = text);
        InputDialog dialog = new InputDialog(activity, host);
        dialog.show();
        // A wrong word keeps the dialog open and the callback is not called.
        dialog.input.setText("nope");
        dialog.okButton.performClick();
        assertTrue(dialog.isShowing());
        assertNull(got[0]);
        // Spaces are trimmed and case is ignored when comparing. The callback gets the trimmed
        // input, "delete".
        dialog.input.setText(" delete");
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("delete", got[0]);
    }

    @Test
    public void firstRunPresetsSkipMissingAppsAndPlaceTheFolderOnlyInLongDocks() throws Exception {
        // Only these two presets are installed, with no launcher activity, so presets for any
        // other apps must be skipped.
        install("com.instagram.android", "Instagram", null);
        install("com.spotify.music", "Spotify", null);
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShortcutPresetHost host = new ShortcutPresetHost(activity);
        ArrayList<String> dock = slots(16);
        // Slot 1 is already taken, so Spotify must go to the next free slot, 2.
        dock.set(1, "TAG_APP//com.own//com.own.Main");
        // Kind 14 fills the dock from presets and saves both the dock and the "firstfolder"
        // folder.
        new TaskRunnable(host, dock, new Handler(Looper.getMainLooper()), 14).run();
        idle();
        assertEquals("TAG_APP//com.instagram.android//com.instagram.android.activity.MainTabActivity", dock.get(0));
        assertEquals("TAG_APP//com.spotify.music//com.spotify.music.MainActivity", dock.get(2));
        // In a 16-slot dock the folder goes into slot 13.
        assertEquals("TAG_FOLDER//firstfolder", dock.get(13));
        assertEquals(dock, host.folderStore.loadFolder("dock"));
        assertEquals(11, host.folderStore.loadFolder("firstfolder").size());

        ArrayList<String> shortDock = slots(3);
        // A 3-slot dock is too short to get the folder cell.
        new TaskRunnable(host, shortDock, new Handler(Looper.getMainLooper()), 14).run();
        assertFalse(shortDock.contains("TAG_FOLDER//firstfolder"));
    }

    @Test
    public void folderDialogPendingCancelPreviewRowsAndRenderer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DialogFolderHost folders = new DialogFolderHost(activity);
        // Kind 15 opens a folder dialog. An app that is not installed still gets a row, showing
        // its package name.
        new TaskRunnable(folders, "Tools", Arrays.asList("TAG_APP//com.nothere//com.nothere.Main"), 15).run();
        assertTrue(folders.dialog.isShowing());
        ArrayList<View> rows = new ArrayList<>();
        folders.dialog.getWindow().getDecorView().findViewsWithText(rows, "com.nothere", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());

        boolean[] pending = {true};
        boolean[] ran = {false};
        // The array lets the task reach the runnable that was posted, so it can remove it.
        Runnable[] task = {() -> ran[0] = true};
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task[0]);
        // Kind 16 clears the pending flag and removes the posted runnable, so idling runs nothing.
        new TaskRunnable(pending, handler, task, 16).run();
        idle();
        assertFalse(pending[0] || ran[0]);

        PreviewDialog preview = new PreviewDialog(activity);
        preview.show();
        List icons = Arrays.asList(new ColorDrawable(1), new ColorDrawable(2));
        // Kind 21 puts both icons in the original row and one in the jarvis row.
        new TaskRunnable(preview, icons, icons.subList(0, 1), 21).run();
        assertEquals(2, ((LinearLayout) preview.findViewById(R.id.original_preview_row)).getChildCount());
        assertEquals(1, ((LinearLayout) preview.findViewById(R.id.jarvis_preview_row)).getChildCount());
        IconSyncStage stage = new IconSyncStage(activity);
        // The stage is set to step 6 before kind 22 fills its jarvis row with both icons.
        stage.currentStep = 6;
        new TaskRunnable(stage, icons, icons, 22).run();
        assertEquals(2, stage.jarvisRow.getChildCount());

        RendererSetup setup = new RendererSetup("Renderer", 8, 8);
        boolean[] ok = {false};
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 99 must set the success flag and count the latch down once.
        new TaskRunnable(setup, ok, latch, 99).run();
        assertTrue(ok[0] && latch.getCount() == 0);
    }

    static HomeGridItem app(String label) {
        // The label becomes both the package suffix and the class prefix, e.g. "zed" gives com.zed
        // and com.zed.Main.
        return new HomeGridItem(label, "com." + label, "com." + label + ".Main");
    }

    @Test
    public void homeDragEndsResetViewsAndFolderRemovalRelaysAndSavesDownToTheLastItem() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        JarvisHomeFragment home = new JarvisHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        View dragged = new View(activity), shifted = new View(activity);
        dragged.setScaleX(1.2F);
        shifted.setTranslationX(30);
        // Kind 23 puts the dragged view's scale back to 1.
        new TaskRunnable(home, dragged, shifted, 23).run();
        assertEquals(1.0F, dragged.getScaleX(), 0);
        shifted.setTranslationY(30);
        // Kind 24 takes a null dragged view plus a list of shifted views, and zeroes both
        // translations of each.
        new TaskRunnable(home, null, Arrays.asList(shifted), 24).run();
        assertEquals(0F, shifted.getTranslationX() + shifted.getTranslationY(), 0);

        HomeGridItem folder = new HomeGridItem("Games", null, null);
        HomeGridItem zed = app("zed"), alpha = app("Alpha"), mid = app("mid");
        folder.getFolderItems().addAll(Arrays.asList(zed, alpha, mid));
        // The removal updates this popup, so the fragment needs one before kind 25 runs.
        home.folderPopup = new FolderPopup(new PopupWindow(activity));
        home.gridItems.add(folder);
        // Removing alpha keeps zed and mid in list order. Columns follow the labels, so mid gets
        // column 0 and zed column 1.
        new TaskRunnable(home, folder, alpha, 25).run();
        assertEquals(Arrays.asList(zed, mid), folder.getFolderItems());
        assertEquals(0, mid.col);
        assertEquals(1, zed.col);
        // The folder is saved as one cell per line, in list order.
        assertEquals("TAG_APP//com.zed//com.zed.Main\nTAG_APP//com.mid//com.mid.Main", MyApplication.getPrefs(app).getString("folder_Games", null));
        new TaskRunnable(home, folder, zed, 25).run();
        new TaskRunnable(home, folder, mid, 25).run();
        // Removing the last item leaves the folder empty, and it is saved as an empty string.
        assertTrue(folder.getFolderItems().isEmpty());
        assertEquals("", MyApplication.getPrefs(app).getString("folder_Games", null));
        assertNotNull(MyApplication.getPrefs(app).getString("home_page_0", null));
    }

    @Test
    public void iconStudioKindsCountOpenAFlowApplyAndReportAFailedApply() throws Exception {
        IconStudioActivity activity = Robolectric.setupActivity(IconStudioActivity.class);
        // Kind 18 opens a flow for the named pack and stores it as the active flow.
        new TaskRunnable(activity, "jarvis_pack", null, 18).run();
        IconStudioState flow = activity.activeFlow;
        assertEquals("jarvis_pack", flow.packageName);
        // Kind 17 caches a count only for the flow's own pack, under the key "pack|pack".
        new TaskRunnable(activity, Arrays.asList("default_app", "jarvis_pack"), flow, 17).run();
        assertTrue(activity.countCache.containsKey("jarvis_pack|jarvis_pack"));
        assertFalse(activity.countCache.containsKey("jarvis_pack|default_app"));
        ComponentName c = new ComponentName("com.x", "com.x.Main");
        // Kind 19 stores the given component names on the activity.
        new TaskRunnable(activity, Arrays.asList(c), Arrays.asList(), 19).run();
        assertEquals(Arrays.asList(c), activity.componentNames);

        // An icon size of 4 is saved as the "xlarge" preset when the flow is applied.
        flow.iconSize = 4;
        IconPackConfig config = flow.config.copy();
        config.shape = "circle";
        // Kind 20 applies a copy of the config with the circle shape. It sets the applied flag,
        // saves a recipe starting with the shape, and clears the active flow.
        new TaskRunnable(activity, flow, config, 20).run();
        idle();
        assertTrue(MyApplication.getPrefs(activity).getBoolean("icon_pack_applied", false));
        assertEquals("xlarge", MyApplication.getPrefs(activity).getString("icon_size_preset", null));
        assertTrue(MyApplication.getPrefs(activity).getString("icon_recipe_jarvis_pack", "").startsWith("circle|"));
        assertNull(activity.activeFlow);

        // A null config makes the apply fail, shown as a toast.
        new TaskRunnable(activity, flow, null, 20).run();
        idle();
        assertEquals(activity.getString(R.string.icon_studio_apply_failed), ShadowToast.getTextOfLatestToast());

        // Kind 27 opens EditIconActivity. An uninstalled package gets "(unknown)" as the app name.
        new TaskRunnable(activity, "com.other", "com.other.Main", 27).run();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditIconActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("(unknown)", edit.getStringExtra("appname"));
        install("com.styled", new SpannedString("Styled"), null);
        // A styled label is passed on as plain text.
        new TaskRunnable(activity, "com.styled", "com.styled.Main", 27).run();
        assertEquals("Styled", shadowOf(activity).getNextStartedActivity().getStringExtra("appname"));
    }

    @Test
    public void purgeEmptiesTheDockSlotOfTheAppInPlace() {
        ArrayList<String> dock = slots(16);
        dock.set(2, "TAG_APP//com.gone//com.gone.Main");
        dock.set(13, "TAG_FOLDER//firstfolder");
        ShortcutPresetHost host = new ShortcutPresetHost(Robolectric.setupActivity(Activity.class));
        // Stores the dock, so the purge has a saved dock to update.
        host.setDockSlots(dock);
        new TaskRunnable(app, "com.gone", Process.myUserHandle(), 0).run();
        // The expected dock: only the purged app's slot turns empty, and the folder in slot 13
        // stays.
        dock.set(2, "TAG_EMPTY//TAG_EMPTY");
        assertEquals(dock, host.folderStore.loadFolder("dock"));
    }

    @Test
    public void folderRemovalSavesThePageWithItsFolderAndShortcutCells() {
        JarvisHomeFragment home = new JarvisHomeFragment();
        // A grid store is set here and no popup, so the removal goes straight to saving the page.
        home.gridStore = new HomeGridStore(app);
        HomeGridItem folder = new HomeGridItem("Games", null, null), pin = app("pin"), zed = app("zed");
        pin.shortcutId = "s1";
        folder.getFolderItems().add(zed);
        home.gridItems.addAll(Arrays.asList(folder, pin));
        new TaskRunnable(home, folder, zed, 25).run();
        // Page 0 keeps the emptied folder as a folder cell. The shortcut cell records its package
        // and shortcut id, and ends in "null".
        assertEquals("0,0,TAG_FOLDER//Games\n0,0,TAG_SHORTCUT//com.pin//s1//null",
                MyApplication.getPrefs(app).getString("home_page_0", null));
    }

    /** An emoji font provider with one font; its file is any file, as Robolectric's typeface does not parse it. */
    public static class FakeFonts extends FakeCalendar {
        /**
         * Seven values per row, so the font lookup must request exactly seven columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1L, 1L, 0, null, 400, 0, 0});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Any readable file serves as the font data, since the typeface is not parsed.
            return ParcelFileDescriptor.open(new File("pom.xml"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void emojiFontFromTheProviderReachesTheView() throws Exception {
        ProviderInfo provider = new ProviderInfo();
        PackageInfo info = new PackageInfo();
        provider.authority = provider.packageName = info.packageName = "com.fonts";
        provider.name = FakeFonts.class.getName();
        info.applicationInfo = provider.applicationInfo = new ApplicationInfo();
        // A system app with a signature and a provider filter for the emoji font action, so the
        // font lookup can find and accept this provider.
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.signatures = new Signature[] {new Signature("00")};
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        packages.addOrUpdateProvider(provider);
        packages.addIntentFilterForProvider(new ComponentName("com.fonts", provider.name), new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.setupContentProvider(FakeFonts.class, "com.fonts");
        TextView view = new TextView(app);
        Typeface before = view.getTypeface();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Kind 12 loads the font on the executor and hands it to the handler.
        new TaskRunnable(new EmojiInitTask(app), new EmojiResultHandler(view), executor, 12).run();
        // Waits for the background load to finish, then idles so the handler can set the typeface
        // on the main thread.
        executor.awaitTermination(5, TimeUnit.SECONDS);
        idle();
        assertNotSame(before, view.getTypeface());
    }
}
