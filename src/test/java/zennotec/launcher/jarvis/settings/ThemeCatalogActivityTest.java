/*
 * Tests the theme catalog and the screens it opens, against a StubServer that serves the
 * stubs/themes folder on a free loopback port; its base URL goes into the server_url preference
 * before each test. The static helpers load the catalog until the premium feed has answered or
 * gone offline, find views by a prefix of their text or content description, tap them and return
 * the started intent, and pick out the premium card row. Each test also clears
 * PremiumThemeFeed.lastGood, so a feed kept from an earlier test never fills the premium row at
 * once.
 */
package zennotec.launcher.jarvis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import unnamed.AppUtils;
import unnamed.SwatchStripView;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.PremiumThemeFeed;
import zennotec.launcher.jarvis.themes.tone.ToneThemeManager;

@RunWith(RobolectricTestRunner.class)
public class ThemeCatalogActivityTest {
    /**
     * Gives each test its own folder, deleted afterwards, for building a custom theme tree.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * One test replaces this server with its own, so the After method always stops whichever
     * server is current.
     */
    public StubServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and baseUrl reports the chosen one.
        server = new StubServer(new File("stubs/themes"), 0);
        PremiumThemeFeed.lastGood = null;
        setPref(AppUtils.KEY_SERVER_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void setPref(String key, String value) {
        // commit writes at once, so an activity started right after sees the new value.
        MyApplication.getPrefs(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    /** The catalog as Android starts it, once the feed has answered. */
    public static ThemeCatalogActivity loaded() {
        ThemeCatalogActivity catalog = Robolectric.setupActivity(ThemeCatalogActivity.class);
        // premiumThemes is set when the feed answers and premiumOffline when it fails, so either
        // one ends the wait.
        waitUntil(() -> catalog.premiumThemes != null || catalog.premiumOffline);
        return catalog;
    }

    public static void waitUntil(BooleanSupplier done) {
        // At most 1000 rounds of idling the main looper and sleeping 10 ms, so at least 10
        // seconds, before the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Views under root whose text or content description starts with text, in layout order. */
    public static List<View> find(View root, String text) {
        List<View> found = new ArrayList<>();
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : null;
        // A view is tested before its children, so the list is in layout order, and a container
        // and its own label can both match.
        if (String.valueOf(shown).startsWith(text) || String.valueOf(root.getContentDescription()).startsWith(text)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps the first view showing text (or its tappable parent); returns the screen it opened. */
    public static Intent tap(Activity activity, String text) {
        // Throws IndexOutOfBoundsException when no view matches.
        return click(activity, find(activity.getWindow().getDecorView(), text).get(0));
    }

    public static Intent click(Activity activity, View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Returns null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The premium section's cards (the view-all card last), or null when it shows the offline card. */
    public static ViewGroup premiumRow(ThemeCatalogActivity catalog) {
        List<ViewGroup> rows = new ArrayList<>();
        for (int i = 0; i < catalog.contentLayout.getChildCount(); i++) {
            View child = catalog.contentLayout.getChildAt(i);
            // Each horizontal scroller wraps its cards in a single child, which is what gets
            // collected.
            if (child instanceof HorizontalScrollView) rows.add((ViewGroup) ((ViewGroup) child).getChildAt(0));
        }
        // The premium row is the second scroller; when the offline card takes its place there are
        // fewer than two, so null.
        return rows.size() > 1 ? rows.get(1) : null;
    }

    static String cardText(ViewGroup row, int i) {
        View card = row.getChildAt(i);
        // Theme cards carry a content description; cards without one, such as the view-all card,
        // use the text of their first child.
        return String.valueOf(card.getContentDescription() != null ? card.getContentDescription()
                : ((TextView) ((ViewGroup) card).getChildAt(0)).getText());
    }

    @Test
    public void catalogShowsItsSectionsAndThePremiumFeedFromTheServer() {
        ThemeCatalogActivity catalog = loaded();
        View content = catalog.contentLayout;
        assertEquals(1, find(catalog.headerView, "Themes").size());
        assertEquals(1, find(content, "Make your home screen yours").size());
        assertEquals(1, find(content, "10 ready-made tones").size());
        // Child 3 of the content is the tone carousel, in mode 0 with three swatches.
        SwatchStripView carousel = (SwatchStripView) ((ViewGroup) content).getChildAt(3);
        assertEquals(0, carousel.mode);
        assertEquals(3, carousel.swatches.length);
        for (String chip : new String[]{"Premium", "Night", "Dawn", "Day", "Studio"}) {
            assertTrue(chip, find(content, chip).get(0).hasOnClickListeners());
        }
        ViewGroup row = premiumRow(catalog);
        // The stub feed has three themes, so three cards plus the view-all card.
        assertEquals(4, row.getChildCount());
        assertEquals("Grove. Locked", cardText(row, 0));
        assertEquals("Nova. Locked", cardText(row, 1));
        assertEquals("Tide", cardText(row, 2));
        assertEquals("View all (3)", cardText(row, 3));
        assertEquals(2, find(row, "Locked").size());
        assertEquals(1, find(row, "FREE").size());
        assertEquals(1, find(content, "Premium themes, View all (3)").size());
        assertEquals(1, find(content, "Night. 4 tones").size());
        assertEquals(1, find(content, "Dawn. 3 tones").size());
        assertEquals(1, find(content, "Build your own theme").size());
        assertEquals(View.VISIBLE, catalog.primeDockLayout.getVisibility());
        assertEquals(1, find(catalog.primeDockLayout, "Prime unlocks all 7 premium tones").size());
    }

    @Test
    public void skeletonsWhileLoadingTheCacheAtOnceAndDestroyCancelsTheLoad() throws IOException {
        // The socket is bound but never accepted, so a request can connect and then waits with no
        // answer, which keeps the load in flight.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            setPref(AppUtils.KEY_SERVER_URL, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<ThemeCatalogActivity> controller = Robolectric.buildActivity(ThemeCatalogActivity.class).setup();
            ThemeCatalogActivity catalog = controller.get();
            ViewGroup row = premiumRow(catalog);
            // While loading, the row shows three skeleton cards that have no content description.
            assertEquals(3, row.getChildCount());
            assertNull(row.getChildAt(0).getContentDescription());
            // One running call in the HTTP client's dispatcher shows the feed request has started.
            waitUntil(() -> catalog.loader.client.dispatcher().runningCallsCount() == 1);
            controller.pause().stop().destroy();
            // Destroying the activity cancels the call, and the cancellation must not show the
            // offline card.
            waitUntil(() -> catalog.loader.client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(catalog.premiumOffline);

            JarvisTheme cachedTheme = new JarvisTheme();
            cachedTheme.id = "kept";
            cachedTheme.name = "Kept";
            // With a kept feed, a new catalog fills the row from it at once, before any answer.
            PremiumThemeFeed.lastGood = List.of(cachedTheme);
            ViewGroup cachedRow = premiumRow(Robolectric.setupActivity(ThemeCatalogActivity.class));
            assertEquals("Kept", cardText(cachedRow, 0));
            assertEquals("View all (1)", cardText(cachedRow, 1));
        }
    }

    @Test
    public void offlineCardOnFailureAndItsTapLoadsAgain() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The port is closed again at once, so connecting to it should be refused.
            closedPort = socket.getLocalPort();
        }
        String offline = "Couldn't load premium themes";
        // Two failures: a refused connection, and a path on the running server that has no feed.
        for (String base : new String[]{"http://127.0.0.1:" + closedPort + "/", server.baseUrl() + "missing/"}) {
            setPref(AppUtils.KEY_SERVER_URL, base);
            ThemeCatalogActivity catalog = loaded();
            assertTrue(catalog.premiumOffline);
            assertNull(premiumRow(catalog));
            assertEquals(1, find(catalog.contentLayout, offline).size());
        }
        // The preference still holds the missing path, so this catalog is offline; pointing it
        // back at the server and tapping the offline card reloads.
        ThemeCatalogActivity catalog = loaded();
        setPref(AppUtils.KEY_SERVER_URL, server.baseUrl());
        tap(catalog, offline);
        // The reload first shows three skeletons, then four cards once the feed answers.
        assertEquals(3, premiumRow(catalog).getChildCount());
        waitUntil(() -> catalog.premiumThemes != null);
        assertEquals(4, premiumRow(catalog).getChildCount());
    }

    @Test
    public void appliedThemeComesFirstAndAtMostEightCardsShow() throws IOException {
        // Replaced by a server over ten free themes, t0 to t9, each given only a name and
        // paid=false.
        server.stop();
        File themes = tmp.newFolder("themes");
        for (int i = 0; i < 10; i++) {
            File dir = new File(themes, "t" + i);
            dir.mkdir();
            Files.writeString(new File(dir, "theme.properties").toPath(), "name=Theme " + i + "\npaid=false\n");
        }
        server = new StubServer(themes, 0);
        setPref(AppUtils.KEY_SERVER_URL, server.baseUrl());
        setPref("selected_theme_id", "t9");
        ViewGroup row = premiumRow(loaded());
        // The applied t9 comes first, then t0 to t6 in feed order, so eight theme cards plus
        // view-all make nine.
        assertEquals(9, row.getChildCount());
        assertEquals("Theme 9. Applied", cardText(row, 0));
        for (int i = 1; i < 8; i++) assertEquals("Theme " + (i - 1), cardText(row, i));
        assertEquals("View all (10)", cardText(row, 8));
    }

    @Test
    public void tapsOpenTheirScreens() {
        ThemeCatalogActivity catalog = loaded();
        // The trailing dot and space match the studio card but not the Studio chip, whose text is
        // just Studio.
        assertEquals(ThemeStudioActivity.class.getName(), tap(catalog, "Studio. ").getComponent().getClassName());
        Intent presets = tap(catalog, "Preset themes, View all (10)");
        assertEquals(ToneThemesActivity.class.getName(), presets.getComponent().getClassName());
        // The preset entry opens the tone list with no tone chosen.
        assertFalse(presets.hasExtra(ToneThemesActivity.EXTRA_TONE));
        assertEquals(NewBillingPage.class.getName(), tap(catalog, "Get Prime").getComponent().getClassName());
        assertEquals(PremiumThemesActivity.class.getName(), tap(catalog, "Premium themes, View all").getComponent().getClassName());
        Intent chip = tap(catalog, "Dawn");
        // A chip passes source 0 and a tone card source 1; Dawn is tone 1 and Day tone 2.
        assertEquals(1, chip.getIntExtra(ToneThemesActivity.EXTRA_TONE, -1));
        assertEquals(0, chip.getIntExtra(ToneThemesActivity.EXTRA_SOURCE, -1));
        Intent card = tap(catalog, "Day. 3 tones");
        assertEquals(ToneThemesActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra(ToneThemesActivity.EXTRA_TONE, -1));
        assertEquals(1, card.getIntExtra(ToneThemesActivity.EXTRA_SOURCE, -1));
        Intent preview = tap(catalog, "Nova");
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("nova", ((JarvisTheme) preview.getSerializableExtra("extra_theme")).getId());
        catalog.headerView.findViewWithTag("header_back").performClick();
        assertTrue(catalog.isFinishing());
    }

    @Test
    public void toneScreenAppliesAFreeToneAndSendsPrimeTonesToBilling() {
        setPref("selected_theme_id", "nova");
        Intent dawn = new Intent(RuntimeEnvironment.getApplication(), ToneThemesActivity.class)
                .putExtra(ToneThemesActivity.EXTRA_TONE, 1);
        ToneThemesActivity tones = Robolectric.buildActivity(ToneThemesActivity.class, dawn).setup().get();
        // A locked tone opens billing and leaves the active tone unset.
        assertEquals(NewBillingPage.class.getName(), tap(tones, "Rose · Locked").getComponent().getClassName());
        assertNull(ToneThemeManager.getActiveId(tones));
        tap(tones, "Dusk");
        // A free tone is applied and the tone screen closes.
        assertTrue(tones.isFinishing());
        assertEquals("dusk", ToneThemeManager.getActiveId(tones));
        View dawnCard = find(loaded().contentLayout, "Dawn. 3 tones").get(0);
        // Dusk is shown as applied inside the Dawn card of a new catalog.
        assertEquals(1, find(dawnCard, "Applied").size());
    }

    @Test
    public void premiumListShowsEveryThemeAndATapOpensItsPreview() {
        // The catalog loads first so the feed has answered before the full list opens.
        loaded();
        PremiumThemesActivity list = Robolectric.setupActivity(PremiumThemesActivity.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView recycler = (RecyclerView) page.getChildAt(1);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // The recycler creates item views only during layout, so without this measure and layout
        // no Tide view could be found.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 2000);
        Intent preview = tap(list, "Tide");
        assertEquals("tide", ((JarvisTheme) preview.getSerializableExtra("extra_theme")).getId());
    }

    @Test
    public void studioEditsTheColoursTheCatalogShows() {
        ThemeStudioActivity studio = Robolectric.setupActivity(ThemeStudioActivity.class);
        // Fields showing text that starts with # are the colour fields; index 3 takes the accent
        // and index 2 the text colour.
        List<View> fields = find(studio.getWindow().getDecorView(), "#");
        ((EditText) fields.get(3)).setText("#FF0000");
        ((EditText) fields.get(2)).setText("#12");
        assertEquals(0xFFFF0000, AppUtils.getStudioAccentColor(studio));
        // #12 is not a full colour, so the text colour keeps its default.
        assertEquals(AppUtils.STUDIO_DEFAULTS[2], AppUtils.getStudioTextColor(studio));
        ThemeCatalogActivity catalog = Robolectric.setupActivity(ThemeCatalogActivity.class);
        List<SwatchStripView> strips = new ArrayList<>();
        // Each studio card's first child is its swatch strip.
        for (View v : find(catalog.contentLayout, "Studio. ")) {
            strips.add((SwatchStripView) ((ViewGroup) v).getChildAt(0));
        }
        assertEquals(1, strips.get(0).mode);
        // Mode 1 strips draw the studio colours; colours index 3 of the first swatch is the new
        // accent.
        assertEquals(0xFFFF0000, strips.get(0).swatches[0].colors[3]);
    }

    @Test
    public void previewAppliesAFreeThemeAndSendsAPaidOneToBilling() {
        // The controller is kept so the catalog can be restarted after the previews.
        ActivityController<ThemeCatalogActivity> back = Robolectric.buildActivity(ThemeCatalogActivity.class).setup();
        ThemeCatalogActivity catalog = back.get();
        waitUntil(() -> catalog.premiumThemes != null);
        ThemePreviewActivity nova = Robolectric.buildActivity(ThemePreviewActivity.class, tap(catalog, "Nova")).setup().get();
        // The preview is ready once its download overlay is gone.
        waitUntil(() -> nova.downloadOverlay.getVisibility() == View.GONE);
        // Nova is paid, so Apply opens billing and the selected theme stays default.
        assertEquals(NewBillingPage.class.getName(), tap(nova, "Apply").getComponent().getClassName());
        assertEquals("default", AppUtils.getSelectedThemeId(nova));
        ThemePreviewActivity tide = Robolectric.buildActivity(ThemePreviewActivity.class, tap(catalog, "Tide")).setup().get();
        waitUntil(() -> tide.downloadOverlay.getVisibility() == View.GONE);
        // Tide is free, so Apply selects it and closes the preview.
        tap(tide, "Apply");
        assertTrue(tide.isFinishing());
        // After a restart, the catalog shows Tide first as the applied theme.
        back.pause().stop().restart().resume();
        assertEquals("Tide. Applied", cardText(premiumRow(catalog), 0));
    }
}
