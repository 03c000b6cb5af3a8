/*
 * Drives the icon studio screen through Robolectric against a package manager that holds three
 * launcher apps and one icon pack. setUp clears static caches and the PackManager instance, then
 * installs the apps and the pack; start builds the activity, and settle drains its two executors
 * and the main looper. The helpers find, tap and value locate views by their visible text, so each
 * test walks the status screen, the setup flow steps and the apply path the way a user would. Each
 * test then checks the stored preferences, the saved IconPackConfig and the activity's fields.
 */
package zennotec.launcher.jarvis.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.DimenUtils;
import unnamed.IconPackConfig;
import unnamed.IconStudioState;
import unnamed.LineWeightStyle;
import unnamed.PackManager;
import unnamed.PackStats;
import unnamed.StudioStep;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.settings.EditIconActivity;

/** The icon studio as Robolectric starts it, with three apps and an icon pack the test installs. */
@RunWith(RobolectricTestRunner.class)
public class IconStudioActivityTest {
    /**
     * Package name of the test pack; it is also the pack id stored in preferences and used in the
     * cache keys.
     */
    static final String PACK = "com.test.pack";
    /**
     * The pack's appfilter: background, mask and upon layers named after the app's own drawables,
     * a 0.8 scale, and one item that maps only the first app's Main component, which is why the
     * status screen reads 1 of 3 apps themed.
     */
    static final String FILTER = "<resources><iconback img1=\"ds_card_bg\" img2=\"ds_chip_selected\"/>"
            + "<iconmask img1=\"ds_chip_unselected\"/><iconupon img1=\"ds_badge_crown\"/><scale factor=\"0.8\"/>"
            + "<item component=\"ComponentInfo{com.whatsapp/com.whatsapp.Main}\" drawable=\"d_crown\"/></resources>";

    Application app;
    SharedPreferences prefs;
    /**
     * The activity under test, set by start; find, tap, value, settle and started all read it, so
     * start must run before any of them.
     */
    IconStudioActivity a;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields are not reset between tests here, so cached pack configs and the last
        // promo package are cleared by hand before each one.
        IconPackConfig.cache.clear();
        Field packs = PackManager.class.getDeclaredField("instance"); // the app's single PackManager, new per test app
        packs.setAccessible(true);
        // Nulling the static instance makes the next lookup create a PackManager bound to this
        // test's application.
        packs.set(null, null);
        DimenUtils.lastPromoPackage = null;
        prefs = MyApplication.getPrefs(app);
        install("com.whatsapp", "WhatsApp", Intent.ACTION_MAIN);
        install("com.android.chrome", "Chrome", Intent.ACTION_MAIN);
        install("org.other", "Other", Intent.ACTION_MAIN);
        installPack(PACK, "Test Pack", FILTER);
    }

    /**
     * Registers a package with a label and a single activity named pkg.Main whose filter has the
     * given action. Only a MAIN action also gets the LAUNCHER category, so the icon pack is never
     * counted among the three apps.
     */
    void install(String pkg, String label, String action) {
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        spm.addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(action);
        if (Intent.ACTION_MAIN.equals(action)) filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(c, filter);
    }

    /** An icon pack whose appfilter is the given text and whose drawables are the app's own. */
    void installPack(String pkg, String label, String appfilter) {
        // The pack is found through the icon pack theme action and has no launcher category.
        install(pkg, label, "org.adw.launcher.THEMES");
        Resources own = app.getResources();
        // Resources registered under the pack's package name, built on the app's own assets,
        // metrics and configuration, so the pack's drawable names resolve to the app's drawables.
        ShadowPackageManager.resources.put(pkg, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String p) {
                // Every xml lookup returns id 1, so whatever appfilter name is asked for, getXml
                // below answers it.
                return "xml".equals(type) ? 1 : own.getIdentifier(name, type, app.getPackageName());
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                return own.getDrawable(id, theme);
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    XmlPullParser p = Xml.newPullParser();
                    p.setInput(new StringReader(appfilter));
                    // XmlResourceParser extends XmlPullParser, so the proxy forwards each call by
                    // method name and parameter types to the pull parser. close exists only on
                    // XmlResourceParser, so it is answered with null instead.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{XmlResourceParser.class},
                            (o, m, args) -> "close".equals(m.getName()) ? null
                                    : XmlPullParser.class.getMethod(m.getName(), m.getParameterTypes()).invoke(p, args));
                } catch (Exception e) {
                    // setInput and reflection throw checked exceptions, which getXml cannot
                    // declare, so they are wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    void start() throws Exception {
        // setup runs create, start and resume, and then settle waits for the first background
        // loads.
        a = Robolectric.buildActivity(IconStudioActivity.class).setup().get();
        settle();
    }

    /** Lets both executors and the main looper run until the screen is quiet. */
    void settle() throws Exception {
        // Each round waits up to 10 seconds for an empty task on each executor and then idles the
        // main looper, so results posted back from earlier work reach the views. Six rounds leave
        // room for chains of executor-to-looper hand-offs, and a timeout fails the test.
        for (int i = 0; i < 6; i++) {
            a.primaryExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            a.secondaryExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static TextView find(View v, String text) {
        // An invisible view ends the search down that branch, so text inside hidden views never
        // matches. The search runs depth-first and returns the first match in layout order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    TextView find(String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing text, or the nearest parent that listens for taps. */
    void tap(String text) throws Exception {
        View v = find(text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The value line of a row: the text after the title in the row's text block. */
    String value(String title) {
        // The title's parent is the row's text block; child 1 of that block is the value line, so
        // value("Icon size") on a fresh screen gives Default.
        ViewGroup block = (ViewGroup) find(title).getParent();
        return ((TextView) block.getChildAt(1)).getText().toString();
    }

    Intent started() {
        // Returns the oldest started intent not yet taken, or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void statusScreenListsPacksCountsConfigurationPromosAndPreview() throws Exception {
        start();
        assertNotNull(find("Built-in icons"));
        assertNotNull(find("System icons"));
        // Only one of the three launcher apps is mapped by FILTER.
        assertEquals("1 of 3 apps themed", value("Test Pack"));
        assertNotNull(find("Current setup: System icons"));
        assertEquals("Default", value("Icon size"));
        assertEquals("None", value("Shape"));
        assertEquals("Default", value("Spacing"));
        assertNull(find("Backup pack"));
        assertNotNull(find("Color line icons"));
        // The promo card is the last child of the content list; its child 2 holds one dot per
        // promo, two here.
        LinearLayout promo = (LinearLayout) a.content.getChildAt(a.content.getChildCount() - 1);
        assertEquals(2, ((ViewGroup) promo.getChildAt(2)).getChildCount());
        assertEquals("WhatsApp", a.previewLabels[0].getText().toString());
        assertEquals("Chrome", a.previewLabels[1].getText().toString());
        assertEquals("Other", a.previewLabels[2].getText().toString());
        // Three apps fill preview slots 0 to 2, so slot 3 stays without a drawable.
        assertNotNull(a.previewImages[2].getDrawable());
        assertNull(a.previewImages[3].getDrawable());
        assertTrue(a.packIconCache.containsKey("jarvis_pack") && a.packIconCache.containsKey("default_app"));
    }

    @Test
    public void packRowOpensSetupFlowWhoseStepsChangeStateAndWalk() throws Exception {
        start();
        tap("Test Pack");
        IconStudioState f = a.activeFlow;
        // A third-party pack's flow has size, backup, mask and spacing steps, and no weight step.
        assertEquals(Arrays.asList(StudioStep.SIZE, StudioStep.BACKUP, StudioStep.MASK, StudioStep.SPACE), f.steps);
        // no recipe and plates give "pack:mix", premium for an unpaid user, so circle
        assertEquals("circle", f.config.shape);
        assertNotNull(find("Step 1 of 4"));
        assertNotNull(find("Set up Test Pack"));
        tap("Large");
        // The Large option sets iconSize to 3.
        assertEquals(3, f.iconSize);
        tap("Next");
        // The built-in pack would add two icons here, which matches countMatches(PACK,
        // "jarvis_pack") asserted as 2 at the end of this class.
        assertEquals("Adds 2 icons", value("Built-in icons"));
        tap("Built-in icons");
        assertEquals("jarvis_pack", f.config.backupPack);
        tap("Next");
        assertNotNull(find("Plate 2"));
        assertNotNull(find("Pack mix"));
        // The preview for Plate 2 is cached under the key built from the pack, the config, shape
        // pack:1 and the current weight, so Plate 2 is index 1.
        assertTrue(a.iconCache.containsKey(IconStudioActivity.iconKey(PACK, f.config, "pack:1", f.weight)));
        tap("All icons");
        tap("On");
        assertEquals("all", f.config.scope);
        assertTrue(f.config.gloss);
        // System back moves the flow from step index 2 to 1 rather than leaving the screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, f.stepIndex);
        tap("Back");
        assertEquals(0, f.stepIndex);
        // On the first step the back button reads Cancel.
        assertNotNull(find("Cancel"));
        tap("Next");
        tap("Next");
        // Three Nexts from index 0 reach the spacing step at index 3.
        tap("Next");
        tap("Relaxed");
        // Relaxed spacing stores an inset of 3.
        assertEquals(3, f.config.inset);
        // The shape is still the premium circle, so for an unpaid user the last step's button
        // offers the unlock instead of Apply.
        assertNotNull(find("Unlock with Prime"));
    }

    @Test
    public void applyStoresTheSettingsAndTheStatusScreenShowsThem() throws Exception {
        start();
        tap("Test Pack");
        tap("Large");
        tap("Next");
        tap("Next");
        // Choosing a pack plate replaces the premium circle, so Apply is offered and the shape is
        // stored as pack:1.
        tap("Plate 2");
        tap("Next");
        tap("Apply");
        assertNull(a.activeFlow);
        assertFalse(a.saving);
        assertEquals(PACK, PackManager.getCurrentPack(app));
        assertEquals("large", prefs.getString("icon_size_preset", null));
        assertEquals("pack:1", IconPackConfig.load(app, PACK).shape);
        assertTrue(prefs.getBoolean("icon_pack_applied", false));
        assertNotNull(find("Current setup: Test Pack"));
        assertEquals("Large", value("Icon size"));
        // With no scope chosen, the plate applies only to apps the pack does not theme.
        assertEquals("Plate 2, unthemed icons only", value("Shape"));
        assertEquals("1 of 3 apps themed", a.coverageText.getText().toString());
    }

    @Test
    public void premiumChoicesOpenTheBillingPageUntilPaid() throws Exception {
        start();
        tap("Test Pack");
        tap("Next");
        tap("Next");
        // Teardrop is a premium shape, so the last step offers the unlock.
        tap("Teardrop");
        tap("Next");
        assertEquals("Unlock with Prime", a.primaryButton.getText().toString());
        tap("Unlock with Prime");
        assertEquals(NewBillingPage.class.getName(), started().getComponent().getClassName());
        assertFalse(a.saving);
        // Opening billing leaves the flow on its last step and starts no save.
        assertEquals(3, a.activeFlow.stepIndex);
        a.activeFlow.config.shape = "circle";
        a.activeFlow.config.backupPack = "jarvis_pack";
        // refreshScroll rebuilds the step view so the button reflects the edited config; a circle
        // shape keeps it premium, so billing opens again and no pack is applied.
        a.refreshScroll();
        tap("Unlock with Prime");
        assertEquals(NewBillingPage.class.getName(), started().getComponent().getClassName());
        assertEquals("default_app", PackManager.getCurrentPack(app));
        // The paid flag is a private static field, set by reflection and reset in finally so later
        // tests see an unpaid user again.
        Field paid = NewBillingPage.class.getDeclaredField("purchased");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            a.refreshScroll();
            tap("Apply");
            assertEquals(PACK, PackManager.getCurrentPack(app));
            assertEquals("jarvis_pack", IconPackConfig.load(app, PACK).backupPack);
        } finally {
            paid.set(null, false);
        }
    }

    @Test
    public void configurationRowEditsThatOneSetting() throws Exception {
        start();
        tap("Icon size");
        // Editing a single setting gives a one-step flow with no step counter, and its button
        // reads Save.
        assertTrue(a.activeFlow.editing);
        assertEquals(Collections.singletonList(StudioStep.SIZE), a.activeFlow.steps);
        assertNotNull(find("Change System icons"));
        assertNull(find("Step 1 of 1"));
        tap("Small");
        tap("Save");
        assertNull(a.activeFlow);
        assertEquals("small", prefs.getString("icon_size_preset", null));
        assertEquals("Small", value("Icon size"));
    }

    @Test
    public void promoCardsMoreRowsAndHeaderBack() throws Exception {
        // The built-in pack is current, and one per-app override points the third app at the test
        // pack, so the Per-app icons list has an entry.
        prefs.edit().putString("icon_pack", "jarvis_pack")
                .putString("icon_override:ComponentInfo{org.other/org.other.Main}", PACK).apply();
        start();
        LinearLayout promo = (LinearLayout) a.content.getChildAt(a.content.getChildCount() - 1);
        ViewGroup dots = (ViewGroup) promo.getChildAt(2);
        // The second dot switches to the second promo and records its package name.
        dots.getChildAt(1).performClick();
        assertEquals("com.zennotec.skeuomorphic.iconpack", DimenUtils.lastPromoPackage);
        assertNull(find("Color line icons"));
        tap("Explore");
        assertEquals("market://details?id=com.zennotec.skeuomorphic.iconpack", started().getDataString());
        // Dismissing the shown promo stores a flag, brings back the first promo and clears the
        // dots, since one promo is left.
        tap("\u00d7");
        assertTrue(app.getSharedPreferences("icon_discovery", 0).getBoolean("y2k_pack_dismissed", false));
        assertNotNull(find("Color line icons"));
        assertEquals(0, dots.getChildCount());
        tap("Get more icon packs");
        assertEquals("market://search?q=icon%20pack&c=apps", started().getDataString());
        assertEquals("Not synced", value("Icon sync"));
        tap("Icon sync");
        // A tap on the sync row stores sync status 2, and the row then reads Synced.
        assertEquals(2, app.getSharedPreferences("orbit_icon_sync", 0).getInt("sync_status", 0));
        assertTrue(value("Icon sync").startsWith("Synced"));
        tap("Per-app icons");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the overridden app; choosing it opens the icon editor for that component
        // string.
        shadowOf(dialog).clickOnItem(0);
        Intent edit = started();
        assertEquals(EditIconActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("ComponentInfo{org.other/org.other.Main}", edit.getStringExtra("compareString"));
        a.getWindow().getDecorView().findViewWithTag("header_back").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void weightStepThenMovingBeforeTheFirstStepClosesTheFlowThenTheScreen() throws Exception {
        start();
        tap("System icons");
        // System icons skip the backup step.
        assertEquals(Arrays.asList(StudioStep.SIZE, StudioStep.MASK, StudioStep.SPACE), a.activeFlow.steps);
        tap("Cancel");
        tap("Built-in icons");
        IconStudioState f = a.activeFlow;
        // Only the built-in pack adds the weight step, as the fourth step.
        assertEquals(StudioStep.WEIGHT, f.steps.get(3));
        tap("Next");
        tap("Next");
        tap("Next");
        tap("Bold");
        assertEquals(LineWeightStyle.BOLD, f.weight);
        // The thin preview of the built-in pack is cached for the weight choices, even after Bold
        // is picked.
        assertTrue(a.iconCache.containsKey(IconStudioActivity.iconKey("jarvis_pack", f.config, f.config.shape, LineWeightStyle.THIN)));
        // Moving back three steps from index 3 reaches the first step, where Cancel closes the
        // flow. With no flow open, moving back finishes the screen.
        a.moveStep(-3);
        tap("Cancel");
        assertNull(a.activeFlow);
        assertNotNull(find("Third-party packs"));
        assertFalse(a.isFinishing());
        a.moveStep(-1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void countMatchesCountsTheBackupPacksCoverage() throws Exception {
        // A second pack whose single item maps the second app, so as a backup to the test pack it
        // adds one icon.
        installPack("com.second.pack", "Second", FILTER.replace("com.whatsapp/com.whatsapp.Main", "com.android.chrome/com.android.chrome.Main"));
        start();
        PackStats stats = a.loadPackInfo(PACK);
        assertEquals(1, stats.themedCount);
        assertEquals(3, stats.totalCount);
        assertEquals(2, a.countMatches(PACK, "jarvis_pack"));
        assertEquals(1, a.countMatches(PACK, "com.second.pack"));
        assertEquals(0, a.countMatches(PACK, "not.installed"));
        // A count for a pack that is not installed is still cached as 0, under the key
        // pack|backup.
        assertEquals(0, a.countCache.get(PACK + "|not.installed"));
        assertNull(a.loadPackInfo("not.installed"));
    }
}
