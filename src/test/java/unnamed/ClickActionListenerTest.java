/*
 * Robolectric tests that drive ClickActionListener. Each test builds a listener from a target
 * object, an action number and a payload, sets it on a view and performs a click. It then checks
 * the effect: the activity started (read from the shadow application's queue of started intents),
 * preferences written, broadcasts sent, toasts, and dialogs or popups shown or dismissed. A
 * MainActivity set up before each test supplies the context, the fragment host and a content view.
 * Tests that load images point the app's server setting at a StubServer serving stubs/themes, run
 * graphics in native mode, and sample a bitmap's top-left pixel.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import zennotec.launcher.jarvis.AppDrawerHost;
import zennotec.launcher.jarvis.MainActivity;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.activities.ParallaxPreviewActivity;
import zennotec.launcher.jarvis.activities.StaticWallpaperPreviewActivity;
import zennotec.launcher.jarvis.chrono.ChronoPageActivity;
import zennotec.launcher.jarvis.dialer.DialerHost;
import zennotec.launcher.jarvis.dialer.HeroDialerView;
import zennotec.launcher.jarvis.diyfragments.IconPackActivity2;
import zennotec.launcher.jarvis.fragments.LiveWallpaperFragment;
import zennotec.launcher.jarvis.fragments.LiveWallpaperHost;
import zennotec.launcher.jarvis.fragments.ThemeFragmentHost;
import zennotec.launcher.jarvis.homepage.AppPickerSheet;
import zennotec.launcher.jarvis.homepage.HomeGridItem;
import zennotec.launcher.jarvis.homepage.HomeSheetHost;
import zennotec.launcher.jarvis.homepage.HomeShortcutTileView;
import zennotec.launcher.jarvis.homepage.JarvisHomeFragment;
import zennotec.launcher.jarvis.keyboard.JarvisKeyboardActivity;
import zennotec.launcher.jarvis.settings.AppPickerActivity;
import zennotec.launcher.jarvis.settings.AppPickerHost;
import zennotec.launcher.jarvis.settings.HiddenAppsActivity;
import zennotec.launcher.jarvis.settings.HomeWidgetsActivity;
import zennotec.launcher.jarvis.settings.LiveWallpaperPreview;
import zennotec.launcher.jarvis.settings.ThemePreviewActivity;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.JarvisThemeAdapter;
import zennotec.launcher.jarvis.utils.CalendarEvents;

@RunWith(RobolectricTestRunner.class)
public class ClickActionListenerTest {
    /**
     * Started activities and broadcasts are recorded on this application, which is why
     * shadowOf(app) is the place to read them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity a;
    private View v;

    @Before
    public void start() {
        // Each test gets a fresh MainActivity, and v is a plain view used as the click source.
        a = Robolectric.setupActivity(MainActivity.class);
        v = new View(a);
    }

    /** Taps a view that carries the listener. */
    private static void click(Object target, int action, Object payload, View view) {
        // The listener replaces any earlier one on the view. performClick runs synchronously, so
        // direct starts and preference writes can be checked right away, while posted work needs
        // idle.
        view.setOnClickListener(new ClickActionListener(target, action, payload));
        view.performClick();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs tasks due by then. idle(0) runs only
        // what is already due; idle(600) also runs work delayed by up to 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent started() {
        // Pops the oldest started intent, or returns null when none is queued. Each call consumes
        // one start, so assertNull(started()) proves nothing new was launched.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent started(Class<?> screen) {
        Intent intent = started();
        // If nothing was started, intent is null and this line fails with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Fragment> T attach(T fragment) {
        // commitNow attaches the fragment synchronously, so it has its activity before the click
        // reaches it.
        a.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        return fragment;
    }

    private boolean broadcast(String action) {
        // Scans every broadcast sent on the application since the test began, not only those since
        // the previous check.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private TextView snackbarMessage(ArrayList registry) {
        // The registry's size is the "all apps" total in the message, and it is set back to null
        // straight after the click. idle(0) lets the snackbar be added, after which it is the last
        // child of the content view.
        ShortcutRegistry.entries = registry;
        AppCategory games = new AppCategory("Games");
        games.apps.addAll(Arrays.asList("a", "b"));
        ViewGroup content = a.findViewById(android.R.id.content);
        click(new AppDrawerHost(a), 0, games, content);
        ShortcutRegistry.entries = null;
        idle(0);
        ViewGroup bar = (Snackbar.SnackbarLayout) content.getChildAt(content.getChildCount() - 1);
        return ((SnackbarContentLayout) bar.getChildAt(0)).getMessageView();
    }

    @Test
    public void drawerSnackbarPinnedAppAndPickerSheets() {
        // A registry of 3 entries and Games with 2 apps give "<all apps> - 3  <total apps in>
        // Games - 2", lowercased, with two spaces before the second label.
        TextView message = snackbarMessage(new ArrayList<>(Arrays.asList(1, 2, 3)));
        assertEquals((a.getString(R.string.all_apps_str) + " - 3  " + a.getString(R.string.total_apps_in)
                + " Games - 2").toLowerCase(), message.getText().toString());
        assertEquals(0xFFFBFBFB, message.getCurrentTextColor());

        AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class,
                new Intent().putExtra("pin_to_home", true)).setup().get();
        AppEntry maps = new AppEntry("Maps", "com.maps", "com.maps.Main", "0", false);
        // With a null presenter, action 1 does nothing. With a presenter, it pins the app,
        // finishes the picker and broadcasts a refresh.
        click(new AppPickerHost(null), 1, maps, v);
        assertFalse("no presenter, no pin", picker.isFinishing());
        click(new AppPickerHost(new AppPickerPresenter(picker)), 1, maps, v);
        assertTrue(picker.isFinishing());
        // The pinned app is stored as package, class and label joined by "//".
        assertEquals("com.maps//com.maps.Main//Maps", MyApplication.prefs(app).getString("home_pinned_apps", null));
        assertTrue(broadcast(LauncherNotifier.ACTION_REFRESH));

        List<String> picked = new ArrayList<>();
        AppPickerSheet sheet = new AppPickerSheet(a, picked::add);
        sheet.show();
        // Action 2 on the sheet itself picks "com.a" and dismisses the sheet. Action 3 through
        // HomeSheetHost unwraps the PackageRef and picks "com.b". The callback keeps both in tap
        // order.
        click(sheet, 2, "com.a", v);
        assertFalse(sheet.isShowing());
        click(new HomeSheetHost(sheet), 3, new PackageRef("com.b"), v);
        assertEquals(Arrays.asList("com.a", "com.b"), picked);
    }

    @Test
    public void snackbarCountsANullRegistryAsNoApps() {
        // A null registry is counted as 0 apps in the total.
        assertTrue(snackbarMessage(null).getText().toString().startsWith((a.getString(R.string.all_apps_str) + " - 0 ").toLowerCase()));
    }

    @Test
    public void letterStripSelectsALetterAndReselectingItClearsIt() {
        List<String> picked = new ArrayList<>();
        ScrollStripHelper strip = new ScrollStripHelper(a, new HorizontalScrollView(a), new LinearLayout(a),
                (ListSelectionCallback) picked::add);
        // Child 1 is the B letter, as the first pick confirms. Tapping a selected letter again
        // deselects it and hands the callback null.
        strip.setItems(Arrays.asList("apple", "Banana", "avocado"));
        View letterB = strip.row.getChildAt(1);
        letterB.performClick();
        assertTrue(letterB.isSelected());
        letterB.performClick();
        assertNull(strip.selected);
        assertFalse(letterB.isSelected());
        assertEquals(Arrays.asList("B", null), picked);
    }

    @Test
    public void newCategoryDialogAddsTheNamedCategory() {
        CategoryDialogController controller = new CategoryDialogController(a);
        Dialog chooser = new Dialog(a);
        chooser.show();
        // Action 5 dismisses the chooser dialog and opens the new-category dialog, kept in
        // currentDialog. Its content holds the title, the name field and the confirm button as
        // children 0 to 2.
        click(controller, 5, chooser, v);
        assertFalse(chooser.isShowing());
        Dialog dialog = controller.currentDialog;
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(a.getString(R.string.create_new_category_title), ((TextView) box.getChildAt(0)).getText().toString());
        ((EditText) box.getChildAt(1)).setText("Games");
        box.getChildAt(2).performClick();
        // The confirm handler's dismissal is posted, so the looper must run before the dialog's
        // state and the saved "app_categories" set are checked.
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(controller.currentDialog);
        assertTrue(MyApplication.prefs(app).getStringSet("app_categories", null).contains("Games"));
    }

    @Test
    public void chronoPageStartsResolvableIntentsEventsAlarmsAndPopupActions() {
        ChronoPageActivity page = Robolectric.setupActivity(ChronoPageActivity.class);
        // Action 6 starts the handed intent only when it resolves.
        click(page, 6, new Intent(page, MainActivity.class), v);
        started(MainActivity.class);
        click(page, 6, new Intent("zennotec.launcher.jarvis.NOTHING"), v);
        assertNull("an intent nobody resolves is ignored", started());

        CalendarEvents.EventItem event = new CalendarEvents.EventItem();
        event.eventId = 42;
        event.endMillis = 2000;
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 42);
        ResolveInfo calendar = new ResolveInfo();
        calendar.activityInfo = new ActivityInfo();
        calendar.activityInfo.packageName = "com.calendar";
        calendar.activityInfo.name = "com.calendar.EventView";
        // Registering a handler makes the event's view intent resolvable. Action 7 then opens the
        // event's content URI with id 42 and passes endMillis as "endTime".
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), calendar);
        click(page, 7, event, v);
        Intent opened = started();
        assertEquals(uri, opened.getData());
        assertEquals(2000, opened.getLongExtra("endTime", 0));

        PopupWindow popup = new PopupWindow(new View(page), 10, 10);
        popup.showAtLocation(page.getWindow().getDecorView(), 0, 0, 0);
        // Action 25 starts the alarms screen and dismisses the popup.
        click(page, 25, popup, v);
        assertEquals("android.intent.action.SHOW_ALARMS", started().getAction());
        assertFalse(popup.isShowing());
        // From here on, Robolectric rejects starts that nothing resolves, so the second tap hits
        // the failure path and shows unable_to_launch_app.
        shadowOf(app).checkActivities(true);
        click(page, 25, popup, v);
        assertEquals(page.getString(R.string.unable_to_launch_app), toast());

        Dialog dialog = new Dialog(page);
        dialog.show();
        popup.showAtLocation(page.getWindow().getDecorView(), 0, 0, 0);
        // DismissAction(4, dialog) as the target of action 24 dismisses both the popup it is
        // handed and its own dialog.
        click(new DismissAction(4, dialog), 24, popup, v);
        assertFalse(dialog.isShowing());
        assertFalse(popup.isShowing());
    }

    @Test
    public void dialerHandsOnNumbersAndContactsAndDialsAnEntry() {
        List<Object> picks = new ArrayList<>();
        DialerHost host = new DialerHost(new DialerCallback() {
            public void onNumberSelected(String number) {
                picks.add(number);
            }

            public void onContactSelected(DialerEntry entry) {
                picks.add(entry);
            }
        });
        DialerEntry ann = new DialerEntry("555 0101");
        // The constructor without an action number hands the callback the number string. Action 9
        // hands it the entry itself, and the picks keep that order.
        v.setOnClickListener(new ClickActionListener(host, ann, "555 0101"));
        v.performClick();
        click(host, 9, ann, v);
        assertEquals(Arrays.asList("555 0101", ann), picks);

        HeroDialerView dialer = new HeroDialerView(a);
        // Action 13 writes the entry's number into the dialer and starts ACTION_DIAL with a tel:
        // URI whose scheme-specific part is that number.
        click(dialer, 13, ann, v);
        assertEquals("555 0101", dialer.getText().toString());
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("555 0101", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void themeToggleWallpaperPreviewsAndThemeBinding() {
        ImageView neverAsk = new ImageView(a);
        // Action 10 marks the ImageView selected and stores default_home_never_ask as true in the
        // handed preferences.
        click(neverAsk, 10, MyApplication.prefs(a), v);
        assertTrue(neverAsk.isSelected());
        assertTrue(MyApplication.prefs(a).getBoolean("default_home_never_ask", false));

        ThemeFragmentHost host = new ThemeFragmentHost(attach(new ThemeFragment()));
        WallpaperItem item = new WallpaperItem();
        item.type = "static";
        item.original = "sea.jpg";
        item.thumbPath = "/cache/sea.jpg";
        click(host, 12, item, v);
        Intent preview = started(StaticWallpaperPreviewActivity.class);
        assertEquals("https://wallpapers.example/sea.jpg", preview.getStringExtra("wall_url"));
        click(host, 12, item, v);
        assertNull("a second tap while a preview opens does nothing", started());
        // Waiting 600 ms between the following taps lets each one open its preview.
        idle(600);
        item.type = "live";
        // "live" hands the thumbPath as wall_thum, "parallax" hands depth, a paid item opens the
        // billing page instead, and "video" matches no type.
        click(host, 12, item, v);
        preview = started(LiveWallpaperPreview.class);
        assertEquals("/cache/sea.jpg", preview.getStringExtra("wall_thum"));
        idle(600);
        item.type = "parallax";
        item.depth = 0.5f;
        click(host, 12, item, v);
        preview = started(ParallaxPreviewActivity.class);
        assertEquals(0.5f, preview.getFloatExtra("depth", 0), 0f);
        idle(600);
        item.type = "static";
        item.isPaid = true;
        click(host, 12, item, v);
        started(NewBillingPage.class);
        idle(600);
        item.type = "video";
        click(host, 12, item, v);
        assertNull("an unknown type opens nothing", started());

        JarvisTheme theme = new JarvisTheme();
        theme.id = "grove";
        // Action 28 on the adapter reaches bindTheme, which opens the theme preview with the theme
        // under "extra_theme".
        click(new JarvisThemeAdapter(a, Collections.singletonList(theme)), 28, theme, v);
        preview = started(ThemePreviewActivity.class);
        assertEquals("grove", ((JarvisTheme) preview.getSerializableExtra("extra_theme")).id);
    }

    @Test
    public void hiddenAppsHomeTilesShortcutsAndWidgetPreview() {
        HiddenAppsActivity hidden = Robolectric.setupActivity(HiddenAppsActivity.class);
        // Action 14 with a package name starts that package's launch intent with
        // FLAG_ACTIVITY_CLEAR_TOP; for the app's own package, that is MainActivity.
        click(hidden, 14, app.getPackageName(), v);
        Intent launch = started(MainActivity.class);
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        HomeGridItem maps = new HomeGridItem("Maps", "com.maps", "com.maps.Main");
        // Action 15 builds the component from the item's package and class.
        click(hidden, 15, maps, v);
        assertEquals(new ComponentName("com.maps", "com.maps.Main"), started().getComponent());
        maps.shortcutId = "navigate_home";
        // Action 17 on a tile whose item has a shortcutId tries the shortcut and, when it can't
        // launch, toasts could_not_launch_shortcut.
        click(new HomeShortcutTileView(hidden, maps), 17, hidden, v);
        assertEquals("no shortcut host here", hidden.getString(R.string.could_not_launch_shortcut), toast());

        HomeWidgetsActivity widgets = Robolectric.setupActivity(HomeWidgetsActivity.class);
        SharedPreferences prefs = MyApplication.prefs(widgets);
        // A widget is already set before the previews start. Two previews in a row keep that first
        // widget as the saved one, while the candidate and home_widget follow the latest tap.
        prefs.edit().putString("home_widget", "com.w.Weather").apply();
        click(widgets, 18, new WidgetOption("com.w.Clock"), v);
        click(widgets, 18, new WidgetOption("com.w.Notes"), v);
        assertTrue(HomeWidgetPreview.active);
        assertEquals("the first saved widget stays", "com.w.Weather", prefs.getString("home_widget_preview_saved", null));
        assertEquals("com.w.Notes", prefs.getString("home_widget_preview_candidate", null));
        assertEquals("com.w.Notes", prefs.getString("home_widget", null));
        assertTrue(broadcast(LauncherNotifier.ACTION_CHANGED));
        Intent home = started(MainActivity.class);
        // The flags must equal CLEAR_TOP plus SINGLE_TOP exactly, not merely include them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void noLaunchIntentMissingShortcutIdsAndWidgetWithoutClass() {
        HiddenAppsActivity hidden = Robolectric.setupActivity(HiddenAppsActivity.class);
        // Action 14 on an uninstalled package starts nothing and toasts package_not_found.
        click(hidden, 14, "com.not.installed", v);
        assertNull(started());
        assertEquals(hidden.getString(R.string.package_not_found), toast());
        // An item without a shortcutId is skipped silently, so the toast count stays at the one
        // above.
        click(new HomeShortcutTileView(hidden, new HomeGridItem("Maps", "com.maps", "com.maps.Main")), 17, hidden, v);
        assertEquals("no shortcut id: no launch, no toast", 1, ShadowToast.shownToastCount());

        HomeWidgetsActivity widgets = Robolectric.setupActivity(HomeWidgetsActivity.class);
        // A WidgetOption with no class starts nothing and writes no candidate.
        click(widgets, 18, new WidgetOption(null), v);
        assertNull(started());
        assertFalse(MyApplication.prefs(widgets).contains("home_widget_preview_candidate"));
    }

    @Test
    public void homeDialogFadesOutUnlessMotionIsReduced() {
        JarvisHomeFragment home = attach(new JarvisHomeFragment());
        Dialog dialog = new Dialog(a);
        dialog.show();
        // Action 23 fades the dialog out, so it is still showing right after the tap and gone once
        // 300 ms have run.
        click(home, 23, dialog, v);
        assertTrue("still fading", dialog.isShowing());
        idle(300);
        assertFalse(dialog.isShowing());

        // An animator duration scale of 0 makes action 23 dismiss the dialog at once.
        Settings.Global.putFloat(a.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        dialog.show();
        click(home, 23, dialog, v);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortcutPresetLaunchesItsIntentOrToasts() {
        ShortcutPresetHost host = new ShortcutPresetHost(a);
        // Action 16 parses the intent URI string and starts it with FLAG_ACTIVITY_NEW_TASK. The
        // second string carries an integer extra that is not a number, so the launch fails and the
        // shortcut toast shows.
        click(host, 16, new Intent(a, ChronoPageActivity.class).toUri(0), v);
        Intent launched = started(ChronoPageActivity.class);
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        click(host, 16, "intent:#Intent;i.count=many;end", v);
        assertEquals(a.getString(R.string.could_not_launch_shortcut), toast());
    }

    /** Android's answer to a call intent without CALL_PHONE. */
    @Implements(Instrumentation.class)
    public static class CallDeniedShadow extends ShadowInstrumentation {
        @Implementation
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // Rejects every ACTION_CALL start with a SecurityException carrying "call denied"; all
            // other starts go through the normal shadow.
            if (Intent.ACTION_CALL.equals(intent.getAction())) throw new SecurityException("call denied");
            return super.execStartActivity(who, thread, token, target, intent, requestCode, options);
        }
    }

    @Test
    @Config(shadows = CallDeniedShadow.class)
    public void securityExceptionAsksForCallPhoneOnlyWhileItIsNotGranted() {
        ShortcutPresetHost host = new ShortcutPresetHost(a);
        String call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:555")).toUri(0);
        // The first tap, with CALL_PHONE not granted, requests it with code 101 and toasts the
        // retry text.
        click(host, 16, call, v);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        assertEquals(a.getString(R.string.call_permission_denied_retry), toast());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once CALL_PHONE is granted, the same exception shows the error prefix plus its message,
        // and no further request is queued.
        click(host, 16, call, v);
        assertEquals(a.getString(R.string.permission_error_prefix) + "call denied", toast());
        assertEquals("asked once", 1, host.requirePermissionLauncher().pendingRequests.size());
    }

    @Test
    public void adaptiveShapeIsSavedAndShown() {
        IconPackActivity2 shapes = new IconPackActivity2(a, new TextView(a));
        // Action 19 stores the shape under adaptive_shape_string, marks the screen dirty and shows
        // the shape as the summary.
        click(shapes, 19, "squircle", v);
        assertEquals("squircle", MyApplication.prefs(app).getString("adaptive_shape_string", null));
        assertTrue(shapes.dirty);
        assertEquals("squircle", shapes.summary.getText().toString());
    }

    @Test
    public void keyboardSkinAndLayoutAreSavedAndApplied() {
        JarvisKeyboardActivity keyboard = Robolectric.setupActivity(JarvisKeyboardActivity.class);
        // Action 26 with a free skin saves and applies it. Action 27 saves and applies the layout,
        // and a refresh is broadcast.
        click(keyboard, 26, new SkinOption("neon", false), v);
        assertEquals("neon", KeyboardPrefs.prefs(keyboard).getString("jarvis_keyboard_skin", null));
        assertEquals("neon", keyboard.skin);
        click(keyboard, 27, "auto", v);
        assertEquals("auto", KeyboardPrefs.prefs(keyboard).getString("jarvis_keyboard_layout", null));
        assertEquals("auto", keyboard.layout);
        assertTrue(broadcast(KeyboardPrefs.ACTION_REFRESH));
    }

    @Test
    public void proSkinOnlyPreviewsForANonProUser() {
        JarvisKeyboardActivity keyboard = Robolectric.setupActivity(JarvisKeyboardActivity.class);
        SkinOption gold = new SkinOption("gold", true);
        // For a user without Pro, a Pro skin becomes pendingSkin and is shown as the skin, but it
        // is not saved.
        click(keyboard, 26, gold, v);
        assertSame(gold, keyboard.pendingSkin);
        assertEquals("gold", keyboard.skin);
        assertNull(KeyboardPrefs.prefs(keyboard).getString("jarvis_keyboard_skin", null));
    }

    @Test
    public void ownClipOpensTheLivePreviewWhereLiveWallpapersWork() throws Exception {
        LiveWallpaperHost host = new LiveWallpaperHost(attach(new LiveWallpaperFragment()));
        File video = File.createTempFile("clip", ".mp4");
        WallpaperClip clip = new WallpaperClip("c1", video, new File(video.getParent(), "no_thumb.jpg"));
        // Action -1 opens the preview only when the device reports FEATURE_LIVE_WALLPAPER; without
        // it, nothing starts.
        click(host, -1, clip, v);
        assertNull("no live wallpapers, no preview", started());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        click(host, -1, clip, v);
        Intent preview = started(LiveWallpaperPreview.class);
        assertEquals("c1", preview.getStringExtra("own_clip_id"));
        assertEquals(video.getAbsolutePath(), preview.getStringExtra("wall_path"));
        // The clip's thumbnail file does not exist, so no wall_thum is passed.
        assertNull(preview.getStringExtra("wall_thum"));
    }

    @Test
    public void keyPreviewShowsTheSkinAndLayoutTheTapsHandIt() {
        JarvisKeyboardActivity keyboard = Robolectric.setupActivity(JarvisKeyboardActivity.class);
        TextView keys = (TextView) ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0);
        click(keyboard, 26, new SkinOption("gold", true), v);
        click(keyboard, 27, "qwertz", v);
        // The key preview shows the latest skin and layout the taps handed it, including a Pro
        // skin that is only previewed.
        assertEquals("Skin: gold\nLayout: qwertz", keys.getText().toString());
        click(keyboard, 26, new SkinOption("neon", false), v);
        click(keyboard, 27, "azerty", v);
        assertEquals("Skin: neon\nLayout: azerty", keys.getText().toString());
    }

    @Test
    public void homeShowsTheWidgetBeingPreviewed() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.w", "com.w.Clock");
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.nonLocalizedLabel = "Clock widget";
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(clock);
        HomeWidgetsActivity widgets = Robolectric.setupActivity(HomeWidgetsActivity.class);
        click(widgets, 18, new WidgetOption("com.w.Clock"), v);
        // The home screen is built from the intent the widget preview started, and it shows the
        // provider's label.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, started()).setup();
        ViewGroup content = home.get().findViewById(android.R.id.content);
        TextView shown = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Clock widget", shown.getText().toString());
        click(widgets, 18, new WidgetOption("com.w.Notes"), v);
        // newIntent hands the next preview's start intent to the same running home screen.
        // com.w.Notes is not an installed provider, so its class name is shown instead.
        home.pause().stop().newIntent(started()).restart().resume();
        assertEquals("not installed: its class", "com.w.Notes", shown.getText().toString());
    }

    private <T extends Activity> T opened(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        // Twenty rounds of 50 ms sleeps plus idling give Glide's background decode time to finish
        // and its main-thread posts time to run.
        for (int i = 0; i < 20; i++) { // let Glide post its loads
            Thread.sleep(50);
            idle(0);
        }
        return activity;
    }

    private static int pixel(ImageView image) {
        // Reads the top-left pixel, which requires the image to hold a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private StubServer serve() throws IOException {
        StubServer server = new StubServer(new File("stubs/themes"), 0);
        MyApplication.prefs(app).edit().putString(AppUtils.KEY_SERVER_URL, server.baseUrl()).commit();
        return server;
    }

    @Test
    public void valuePickIsMarkedInTheStripOfAnAttachedThemePage() {
        ThemeFragment page = attach(new ThemeFragment());
        page.scroller.setItems(Arrays.asList("Dark", "Light"));
        // Action 11 selects the strip item whose name starts with the handed letter and records
        // the letter as currentValue, moving the selection away from the previous item.
        click(page, 11, "L", v);
        assertTrue(page.scroller.row.getChildAt(1).isSelected());
        click(page, 11, "D", v);
        assertEquals("D", page.currentValue);
        assertTrue(page.scroller.row.getChildAt(0).isSelected());
        assertFalse(page.scroller.row.getChildAt(1).isSelected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void staticPreviewShowsTheWallpaperAtItsAddressOnTheStandIn() throws Exception {
        StubServer server = serve();
        ThemeFragmentHost host = new ThemeFragmentHost(attach(new ThemeFragment()));
        WallpaperItem item = new WallpaperItem();
        item.type = "static";
        item.original = "forest";
        click(host, 12, item, v);
        int forest = pixel(opened(StaticWallpaperPreviewActivity.class).image);
        idle(600);
        item.original = "ember";
        click(host, 12, item, v);
        // Different original names must give different pictures, which shows the static preview
        // loads the address built from original.
        assertNotEquals(forest, pixel(opened(StaticWallpaperPreviewActivity.class).image));
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void liveAndParallaxPreviewsShowTheWallpaperTheyAreHanded() throws Exception {
        StubServer server = serve();
        ThemeFragmentHost host = new ThemeFragmentHost(attach(new ThemeFragment()));
        WallpaperItem item = new WallpaperItem();
        item.type = "live";
        item.thumbPath = new File("stubs/themes/grove/thumb.png").getAbsolutePath();
        item.size = "12 MB";
        item.price = "$2";
        click(host, 12, item, v);
        LiveWallpaperPreview live = opened(LiveWallpaperPreview.class);
        assertEquals(0xFF3C8C3C, pixel(live.image));
        // The info line joins size and price with two spaces; a clip without them shows an empty
        // string.
        assertEquals("12 MB  $2", live.info.getText().toString());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER, true);
        File nova = new File("stubs/themes/nova/thumb.png");
        click(new LiveWallpaperHost(attach(new LiveWallpaperFragment())), -1, new WallpaperClip("c1", nova, nova), v);
        live = opened(LiveWallpaperPreview.class);
        assertEquals(0xFF5A3CC8, pixel(live.image));
        assertEquals("", live.info.getText().toString());
        idle(600);
        item.type = "parallax";
        // An absolute address is kept as is, then goes through the server setting, so the stub
        // server still serves it.
        item.thumb = "https://themes.example/thumbs/tide.png";
        click(host, 12, item, v);
        assertEquals(0xFF1496AA, pixel(opened(ParallaxPreviewActivity.class).image));
        idle(600);
        item.thumb = "https://themes.example/thumbs/grove.png";
        click(host, 12, item, v);
        assertEquals(0xFF3C8C3C, pixel(opened(ParallaxPreviewActivity.class).image));
        // The server is stopped only when every assertion above has passed.
        server.stop();
    }
}
