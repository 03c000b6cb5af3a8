/*
 * Builds the theme catalog screen entirely in code. onCreate finds the container views, shows
 * whatever premium theme list is already cached and starts a feed load; refreshContent then clears
 * and rebuilds every section from the current state. The public fields premiumThemes and
 * premiumOffline are what refreshContent reads to choose between real premium cards, loading
 * skeletons or an offline card, so changing them has no visible effect until refreshContent runs
 * again. The helpers at the bottom give every section the same text sizes, card backgrounds,
 * layout params and click wiring. Taps are passed to CatalogAction, ToneAction and PayloadAction
 * objects built with this activity and an int code.
 */
package zennotec.launcher.jarvis.settings;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.PremiumThemeFeed;
import zennotec.launcher.jarvis.themes.PremiumThemeLook;
import zennotec.launcher.jarvis.themes.tone.JarvisTone;
import zennotec.launcher.jarvis.themes.tone.JarvisTones;
import zennotec.launcher.jarvis.themes.tone.ToneThemeManager;
import zennotec.launcher.jarvis.themes.tone.ToneThemeTileView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.RequestTracker;
import unnamed.CatalogAction;
import unnamed.ToneAction;
import unnamed.ActionClickListener;
import unnamed.AppUtils;
import unnamed.ThemeLoadCallback;
import unnamed.BaseActivity;
import unnamed.ToneSwatch;
import unnamed.SwatchStripView;
import unnamed.ViewUtils;
import unnamed.PayloadAction;

public class ThemeCatalogActivity extends BaseActivity {

    /**
     * Vertical container that refreshContent empties and refills on every call; all scrolling
     * sections are appended here in order.
     */
    public LinearLayout contentLayout;
    /**
     * Bottom area for the upgrade prompt; refreshContent empties it and hides it entirely when the
     * user is prime.
     */
    public LinearLayout primeDockLayout;
    public View headerView;
    public View rootView;
    /**
     * Created once in onCreate and used for the premium feed load; onDestroy cancels its requests
     * under the same tag string passed to the load.
     */
    public RequestTracker loader;
    /**
     * Null means no list is available yet, and refreshContent then shows skeletons or the offline
     * card; an empty list is a loaded state that still renders the view-all card.
     */
    public List<JarvisTheme> premiumThemes;
    /**
     * Only has an effect while premiumThemes is null; it then swaps the skeleton row for a
     * tappable offline card. onCreate resets it to false before starting the load.
     */
    public boolean premiumOffline;
    /**
     * Set after the first build in onCreate so the onResume that follows in the same start does
     * not rebuild the whole screen a second time.
     */
    public boolean skipNextResume;

    /**
     * Parallel arrays indexed together by position i: the tone group index, its label and the id
     * of the tone shown when none in that group is applied. Loops run over TONE_INDICES.length and
     * index the other two, so all three must keep the same length.
     */
    public static final int[] TONE_INDICES = {0, 1, 2};
    public static final int[] TONE_LABEL_RES = {
            R.string.tone_night, R.string.tone_dawn, R.string.tone_day};
    public static final String[] TONE_IDS = {"aurora", "dusk", "indigo"};

    /**
     * The order matters: the cached list is rendered before the network load starts, so the screen
     * shows real cards at once when a cache exists and skeletons otherwise.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_catalog);
        AnalyticsLogger.logScreen(this, "ThemeCatalog");
        ViewUtils.setupWindow(this);

        rootView = findViewById(R.id.catalog_root);
        headerView = findViewById(R.id.catalog_header);
        contentLayout = findViewById(R.id.catalog_content);
        primeDockLayout = findViewById(R.id.catalog_prime_dock);
        ViewUtils.linkHeader(headerView, findViewById(R.id.catalog_body));

        // The loader must exist before PremiumThemeFeed.load below, which receives it as its
        // request queue.
        loader = RequestTracker.create(this);
        premiumThemes = PremiumThemeFeed.cached();
        // First full build, using the cached list; premiumOffline still holds its default false
        // here, so a null cache shows skeletons rather than the offline card.
        refreshContent();

        premiumOffline = false;
        // The callback receives this activity, so the load result can reach the public
        // premiumThemes and premiumOffline fields and trigger another refreshContent.
        PremiumThemeFeed.load(loader, "ThemeCatalog", new ThemeLoadCallback(this));
        skipNextResume = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        refreshContent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has assigned the loader.
        if (loader != null) loader.cancelAll("ThemeCatalog");
    }

    /**
     * Rebuilds the entire screen from scratch. Because both containers are emptied first, calling
     * it repeatedly never duplicates sections. Prime status and the selected theme id are read
     * fresh on each call rather than cached.
     */
    public final void refreshContent() {
        boolean prime = AppUtils.isPrime(this);
        // The member subtitle is passed only for prime users; non-prime users get null in that
        // slot.
        ViewUtils.bindHeader(headerView, getString(R.string.themes_str), null,
                prime ? getString(R.string.theme_catalog_member) : null,
                new CatalogAction(this, 0));
        // The badge view may not exist in the header layout, hence the null check before styling
        // it.
        TextView badge = headerView.findViewById(R.id.dsHeaderVersion);
        if (badge != null) {
            badge.setTextColor(getColor(R.color.ds_prime));
            badge.setLetterSpacing(0.12f);
        }

        // Clears the previous build; everything below appends in display order.
        contentLayout.removeAllViews();

        TextView eyebrow = createText(getString(R.string.theme_catalog_eyebrow),
                R.dimen.ds_text_caption, R.color.ds_text_tertiary);
        eyebrow.setLetterSpacing(0.16f);
        LinearLayout.LayoutParams eyebrowLp = fullWidthWrapParams();
        eyebrowLp.topMargin = dp(4);
        contentLayout.addView(eyebrow, eyebrowLp);

        // A size resource of 0 keeps createText from setting a size, so the explicit 30sp set next
        // is the only size applied.
        TextView hero = createText(getString(R.string.theme_catalog_hero), 0, R.color.ds_text_primary);
        hero.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        hero.setTypeface(null, Typeface.BOLD);
        hero.setLineSpacing(0, 0.96f);
        hero.setPadding(0, dp(8), 0, dp(8));
        // Marks the view as an accessibility heading
        ViewCompat.setAccessibilityHeading(hero, true);
        contentLayout.addView(hero, fullWidthWrapParams());

        // The range line is filled with the total number of tones from JarvisTones.all().
        contentLayout.addView(createText(getString(R.string.theme_catalog_range,
                        JarvisTones.all().size()), R.dimen.ds_text_body, R.color.ds_text_secondary),
                fullWidthWrapParams());

        LinearLayout.LayoutParams carouselLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(214));
        carouselLp.topMargin = dp(12);
        // Fixed three-tone preview strip in mode 0, built from the tones with ids ember, prism and
        // rose regardless of which tone is active.
        SwatchStripView carousel = new SwatchStripView(this);
        carousel.mode = 0;
        carousel.swatches = new ToneSwatch[]{ToneSwatch.of(JarvisTones.getById("ember")),
                ToneSwatch.of(JarvisTones.getById("prism")), ToneSwatch.of(JarvisTones.getById("rose"))};
        contentLayout.addView(carousel, carouselLp);

        TextView tryHint = createText(getString(R.string.theme_catalog_try_hint),
                R.dimen.ds_text_caption, R.color.ds_text_tertiary);
        tryHint.setGravity(Gravity.CENTER);
        tryHint.setPadding(0, dp(6), 0, dp(16));
        contentLayout.addView(tryHint, fullWidthWrapParams());

        HorizontalScrollView chips = new HorizontalScrollView(this);
        chips.setHorizontalScrollBarEnabled(false);
        chips.setClipToPadding(false);
        // The chip scroll view is padded by the screen margin and then given equal negative start
        // and end margins, so its box extends by that margin on each side while the first chip
        // still lines up with the text above. clipToPadding false lets chips draw into that
        // padding as they scroll.
        int chipPadding = getResources().getDimensionPixelSize(R.dimen.ds_screen_margin);
        chips.setPadding(chipPadding, 0, chipPadding, 0);
        LinearLayout chipRow = new LinearLayout(this);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        // CatalogAction code 4 is shared by this chip, the premium section's header action and the
        // view-all card, so all three lead to the same action.
        addChip(chipRow, getString(R.string.theme_catalog_chip_premium), new CatalogAction(this, 4));
        for (int i = 0; i < TONE_INDICES.length; i++) {
            final int tone = TONE_INDICES[i];
            // Each tone chip passes its tone group index with third argument 0, while the tone
            // cards further down pass the same index with 1.
            addChip(chipRow, getString(TONE_LABEL_RES[i]), new ToneAction(this, tone, 0));
        }
        addChip(chipRow, getString(R.string.studio_title), new CatalogAction(this, 1));
        chips.addView(chipRow);
        LinearLayout.LayoutParams chipLp = fullWidthWrapParams();
        chipLp.setMarginStart(-chipPadding);
        chipLp.setMarginEnd(-chipPadding);
        contentLayout.addView(chips, chipLp);

        // The header's action label shows the count only when the list is non-null and non-empty;
        // for example 12 themes gives the counted label, while null or empty gives the plain one.
        addSectionHeader(getString(R.string.sr_premium_themes_title),
                premiumThemes != null && !premiumThemes.isEmpty()
                        ? getString(R.string.theme_catalog_view_all_count, premiumThemes.size())
                        : getString(R.string.theme_catalog_view_all), new CatalogAction(this, 4));

        TextView premiumStory = createText(getString(R.string.theme_catalog_premium_story),
                R.dimen.ds_text_subtitle, R.color.ds_text_tertiary);
        premiumStory.setPadding(0, 0, 0, dp(12));
        contentLayout.addView(premiumStory, fullWidthWrapParams());

        // Three states: null and offline shows a retry-style card, null and not offline shows
        // three skeleton cards, and any non-null list, empty or not, shows real cards plus a
        // view-all card.
        if (premiumThemes == null && premiumOffline) {
            TextView offline = createText(getString(R.string.theme_catalog_premium_offline),
                    R.dimen.ds_text_body, R.color.ds_text_secondary);
            offline.setGravity(Gravity.CENTER);
            offline.setMinHeight(dp(96));
            offline.setPadding(dp(16), dp(16), dp(16), dp(16));
            offline.setBackgroundResource(R.drawable.ds_card_bg);
            // The offline card uses CatalogAction code 5, which is a different class from the
            // PayloadAction code 5 used on premium theme cards.
            makeTappable(offline, new CatalogAction(this, 5));
            contentLayout.addView(offline, fullWidthWrapParams());
        } else {
            HorizontalScrollView premiumScroll = new HorizontalScrollView(this);
            premiumScroll.setHorizontalScrollBarEnabled(false);
            premiumScroll.setClipToPadding(false);
            int premiumPadding = getResources().getDimensionPixelSize(R.dimen.ds_screen_margin);
            premiumScroll.setPadding(premiumPadding, 0, premiumPadding, 0);
            LinearLayout premiumRow = new LinearLayout(this);
            premiumRow.setOrientation(LinearLayout.HORIZONTAL);

            if (premiumThemes != null) {
                // The applied theme goes first, then the rest up to eight cards
                String activeThemeId = AppUtils.getSelectedThemeId(this);
                ArrayList<JarvisTheme> previewable = new ArrayList<>(8);
                for (JarvisTheme t : premiumThemes) {
                    if (t.getId() != null && t.getId().equals(activeThemeId)) {
                        previewable.add(t);
                        // Stops after the first theme with the applied id, so a duplicate id in
                        // the feed adds only one card up front.
                        break;
                    }
                }
                for (JarvisTheme t : premiumThemes) {
                    if (previewable.size() >= 8) break;
                    // The contains check keeps the applied theme from being added a second time in
                    // its feed position.
                    if (!previewable.contains(t)) previewable.add(t);
                }
                for (JarvisTheme theme : previewable) {
                    LinearLayout card = new LinearLayout(this);
                    card.setOrientation(LinearLayout.VERTICAL);
                    FrameLayout thumbWrap = new FrameLayout(this);
                    ImageView thumb = new ImageView(this);
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The card background sits behind the image and clipToOutline trims the loaded
                    // bitmap to the rounded outline from that background.
                    thumb.setBackground(createCardBackground(getColor(R.color.ds_surface),
                            getColor(R.color.ds_border), R.dimen.ds_radius_md));
                    thumb.setClipToOutline(true);
                    // The theme builds its full thumbnail address from the base passed here; the
                    // resulting string goes to Glide, which loads it into the ImageView.
                    String fullThumbUrl = theme.getFullThumbUrl("https://themes.example/");
                    Glide.with(this).load(fullThumbUrl)
                            .placeholder(R.drawable.placeholder_theme).into(thumb);
                    thumbWrap.addView(thumb, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    // Compares against the selected id read fresh for each card, with the same
                    // null-safe check as the ordering step above.
                    boolean applied = theme.getId() != null
                            && theme.getId().equals(AppUtils.getSelectedThemeId(this));
                    // Badges appear only for non-prime users: paid themes get a crown in the top
                    // end corner, free ones a small tag in the top start corner.
                    if (!prime) {
                        if (theme.isPaid()) {
                            ImageView lock = new ImageView(this);
                            lock.setImageResource(R.drawable.d_crown);
                            lock.setBackgroundResource(R.drawable.ds_badge_crown);
                            lock.setPadding(dp(6), dp(6), dp(6), dp(6));
                            lock.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            lock.setContentDescription(getString(R.string.tone_theme_locked));
                            thumbWrap.addView(lock, badgeLayoutParams(Gravity.END | Gravity.TOP));
                        } else {
                            TextView free = createText(getString(R.string.tone_free_tag), 0,
                                    R.color.ds_success);
                            free.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            free.setBackgroundResource(R.drawable.ds_badge_free);
                            free.setPadding(dp(4), dp(2), dp(4), dp(2));
                            thumbWrap.addView(free, badgeLayoutParams(Gravity.START | Gravity.TOP));
                        }
                    }
                    card.addView(thumbWrap, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, dp(228)));
                    card.addView(buildThemeNameRow(theme.getName(), applied));

                    // An applied theme never counts as locked; otherwise PremiumThemeLook decides
                    // entitlement. For example, an unapplied paid theme without entitlement named
                    // Nova is announced as Nova followed by the locked string.
                    boolean locked = !applied
                            && !PremiumThemeLook.isEntitled(this, theme);
                    card.setContentDescription(theme.getName()
                            + (applied ? ". " + getString(R.string.tone_theme_applied)
                            : locked ? ". " + getString(R.string.tone_theme_locked) : ""));
                    // The card's tap carries the theme object itself, so the action knows which
                    // theme was chosen.
                    makeTappable(card, new PayloadAction(this, 5, theme));
                    premiumRow.addView(card, themeCardParams());
                }

                // Uses the full list size, not the at most eight cards shown, so the view-all card
                // advertises every available theme.
                int total = premiumThemes.size();
                LinearLayout viewAll = new LinearLayout(this);
                viewAll.setOrientation(LinearLayout.VERTICAL);
                TextView viewAllText = createText(total > 0
                        ? getString(R.string.theme_catalog_view_all_count, total)
                        : getString(R.string.theme_catalog_view_all),
                        R.dimen.ds_text_body, R.color.ds_text_primary);
                viewAllText.setGravity(Gravity.CENTER);
                viewAllText.setPadding(dp(12), 0, dp(12), 0);
                viewAllText.setBackground(createCardBackground(getColor(R.color.ds_surface),
                        getColor(R.color.ds_border_strong), R.dimen.ds_radius_md));
                viewAll.addView(viewAllText, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(228)));
                makeTappable(viewAll, new CatalogAction(this, 4));
                premiumRow.addView(viewAll, themeCardParams());
            } else {
                // Three placeholder cards with a thumbnail-sized block and a short bar in place of
                // the name, matching real card sizes so the row does not jump when themes arrive.
                for (int i = 0; i < 3; i++) {
                    View skeleton = new View(this);
                    skeleton.setBackground(createCardBackground(getColor(R.color.ds_surface),
                            getColor(R.color.ds_border), R.dimen.ds_radius_md));
                    // Skeletons are hidden from accessibility services because they carry no
                    // content.
                    skeleton.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    LinearLayout card = new LinearLayout(this);
                    card.setOrientation(LinearLayout.VERTICAL);
                    card.addView(skeleton, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, dp(228)));
                    View bar = new View(this);
                    bar.setBackground(createCardBackground(getColor(R.color.ds_surface_hi),
                            0, R.dimen.ds_radius_sm));
                    LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                            dp(72), dp(10));
                    barLp.topMargin = dp(12);
                    card.addView(bar, barLp);
                    premiumRow.addView(card, themeCardParams());
                }
            }

            premiumScroll.addView(premiumRow);
            LinearLayout.LayoutParams premiumScrollLp = fullWidthWrapParams();
            // Same negative-margin arrangement as the chip row, so premium cards scroll out to the
            // container's edges.
            premiumScrollLp.setMarginStart(-premiumPadding);
            premiumScrollLp.setMarginEnd(-premiumPadding);
            contentLayout.addView(premiumScroll, premiumScrollLp);
        }

        addSectionHeader(getString(R.string.preset_themes_title),
                getString(R.string.theme_catalog_view_all_count,
                        JarvisTones.all().size()), new CatalogAction(this, 2));

        TextView presetStory = createText(getString(R.string.theme_catalog_presets_story),
                R.dimen.ds_text_subtitle, R.color.ds_text_tertiary);
        presetStory.setPadding(0, 0, 0, dp(12));
        contentLayout.addView(presetStory, fullWidthWrapParams());

        // A selected theme id other than default means a custom or premium theme is in use, and
        // then no preset tone tile is marked applied.
        String customId = AppUtils.getSelectedThemeId(this);
        boolean customThemeSelected = !"default".equals(customId);
        String activeId = ToneThemeManager.getActiveId(this);
        LinearLayout toneRow = new LinearLayout(this);
        toneRow.setOrientation(LinearLayout.HORIZONTAL);
        toneRow.setBaselineAligned(false);
        for (int i = 0; i < TONE_INDICES.length; i++) {
            List<JarvisTone> tones = JarvisTones.byTone(TONE_INDICES[i]);
            JarvisTone activeTone = null;
            if (!customThemeSelected) {
                // Without a break the last tone in the group with the active id wins; since ids
                // are compared with equals, a null activeId never matches.
                for (JarvisTone t : tones) {
                    if (t.id.equals(activeId)) activeTone = t;
                }
            }
            boolean applied = activeTone != null;
            // The tile previews the applied tone when its group holds it, and otherwise the
            // group's representative id from TONE_IDS at the same index.
            JarvisTone tone = applied ? activeTone : JarvisTones.getById(TONE_IDS[i]);
            // Width 0 with weight 1 splits the row into three equal columns; the start margin on
            // every card after the first puts an 8dp gap between them.
            LinearLayout.LayoutParams toneCardLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) toneCardLp.setMarginStart(dp(8));
            final int toneIndex = TONE_INDICES[i];
            final String toneName = getString(TONE_LABEL_RES[i]);
            final int toneCount = tones.size();
            LinearLayout toneCard = new LinearLayout(this);
            toneCard.setOrientation(LinearLayout.VERTICAL);
            toneCard.setBackgroundResource(R.drawable.ds_card_bg);
            toneCard.setPadding(dp(4), dp(4), dp(4), dp(8));
            ToneThemeTileView tileView = new ToneThemeTileView(this);
            tileView.setTheme(tone);
            tileView.setChecked(applied);
            // The tile is hidden from accessibility services because the parent card's content
            // description already names the tone group and its count.
            tileView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            toneCard.addView(tileView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(132)));
            LinearLayout tileText = new LinearLayout(this);
            tileText.setOrientation(LinearLayout.VERTICAL);
            tileText.setPadding(dp(6), dp(8), dp(6), 0);
            tileText.addView(buildThemeNameRow(toneName, applied));
            String countLabel = getString(R.string.theme_catalog_tone_count, toneCount);
            TextView countText = createText(countLabel, R.dimen.ds_text_caption,
                    R.color.ds_text_tertiary);
            countText.setPadding(0, dp(2), 0, 0);
            tileText.addView(countText);
            toneCard.addView(tileText);
            // For example, for the first group with five tones this reads the night label followed
            // by the count string filled with 5.
            toneCard.setContentDescription(toneName + ". " + countLabel);
            makeTappable(toneCard, new ToneAction(this, toneIndex, 1));
            toneRow.addView(toneCard, toneCardLp);
        }
        contentLayout.addView(toneRow, fullWidthWrapParams());

        addSectionHeader(getString(R.string.studio_title), getString(R.string.theme_catalog_open),
                new CatalogAction(this, 1));
        LinearLayout studio = new LinearLayout(this);
        studio.setOrientation(LinearLayout.VERTICAL);
        studio.setBackgroundResource(R.drawable.ds_card_bg);
        studio.setClipToOutline(true);
        SwatchStripView strip = new SwatchStripView(this);
        strip.mode = 1;
        // The accent is read once because it is used both as a swatch and as the input for the
        // contrast color in the last slot.
        int accentColor = AppUtils.getStudioAccentColor(this);
        // Mode 1 strip showing the user's current studio colors as a single six-color swatch, so
        // it changes whenever the studio settings change and this screen rebuilds.
        strip.swatches = new ToneSwatch[]{new ToneSwatch(AppUtils.getStudioBackgroundColor(this),
                AppUtils.getStudioSurfaceColor(this), AppUtils.getStudioTextColor(this), accentColor,
                AppUtils.getStudioSecondaryColor(this), AppUtils.contrastColor(accentColor))};
        studio.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(150)));
        LinearLayout studioText = new LinearLayout(this);
        studioText.setOrientation(LinearLayout.VERTICAL);
        studioText.setPadding(dp(16), dp(14), dp(16), dp(16));
        TextView studioTitle = createText(getString(R.string.theme_catalog_studio_title), 0,
                R.color.ds_text_primary);
        studioTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        studioTitle.setTypeface(null, Typeface.BOLD);
        studioText.addView(studioTitle);
        TextView studioBody = createText(getString(R.string.theme_catalog_studio_detail),
                R.dimen.ds_text_subtitle, R.color.ds_text_secondary);
        studioBody.setPadding(0, dp(6), 0, dp(10));
        studioText.addView(studioBody);
        // Prime users see the included note and everyone else the free note, picked from the prime
        // flag read at the top of refreshContent.
        TextView studioNote = createText(getString(prime
                        ? R.string.theme_catalog_studio_included : R.string.theme_catalog_studio_free),
                R.dimen.ds_text_caption, R.color.ds_text_tertiary);
        studioText.addView(studioNote);
        studio.addView(studioText);
        studio.setContentDescription(getString(R.string.studio_title) + ". "
                + getString(R.string.theme_catalog_studio_detail));
        makeTappable(studio, new CatalogAction(this, 1));
        contentLayout.addView(studio, fullWidthWrapParams());

        TextView setupSafe = createText(getString(R.string.theme_catalog_setup_safe),
                R.dimen.ds_text_caption, R.color.ds_text_tertiary);
        setupSafe.setGravity(Gravity.CENTER);
        setupSafe.setLineSpacing(0, 1.2f);
        LinearLayout.LayoutParams safeLp = fullWidthWrapParams();
        safeLp.topMargin = dp(28);
        contentLayout.addView(setupSafe, safeLp);

        primeDockLayout.removeAllViews();
        // The dock is cleared on every call, so a user who becomes prime loses the prompt on the
        // next rebuild.
        primeDockLayout.setVisibility(prime ? View.GONE : View.VISIBLE);
        if (!prime) {
            View divider = new View(this);
            divider.setBackgroundColor(getColor(R.color.ds_divider));
            primeDockLayout.addView(divider, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

            LinearLayout dock = new LinearLayout(this);
            dock.setOrientation(LinearLayout.VERTICAL);
            dock.setPadding(dp(16), dp(10), dp(16), dp(10));
            // Counts every tone that JarvisTones does not report as free; the number fills the
            // benefit text, so 10 paid tones give the benefit string with 10.
            int paidCount = 0;
            for (JarvisTone t : JarvisTones.all()) {
                if (!JarvisTones.isFree(t.id)) paidCount++;
            }
            TextView benefitText = createText(getString(R.string.theme_catalog_prime_benefit, paidCount),
                    R.dimen.ds_text_caption, R.color.ds_text_secondary);
            benefitText.setGravity(Gravity.CENTER);
            benefitText.setPadding(0, 0, 0, dp(8));
            dock.addView(benefitText, fullWidthWrapParams());
            TextView cta = createText(getString(R.string.theme_catalog_prime_cta),
                    R.dimen.ds_text_button, R.color.ds_cta_on);
            cta.setTypeface(null, Typeface.BOLD);
            cta.setGravity(Gravity.CENTER);
            cta.setMinHeight(dp(48));
            cta.setBackgroundResource(R.drawable.ds_button_prime);
            makeTappable(cta, new CatalogAction(this, 3));
            dock.addView(cta, fullWidthWrapParams());
            primeDockLayout.addView(dock);
        }

        // Applied after the rebuild so the new child views, including the dock, pick up the window
        // insets.
        ViewUtils.applyInsets(rootView);
    }

    /**
     * Appends a row with a bold title on the left, which takes all spare width through weight 1,
     * and a tappable action label on the right whose 48dp minimum height gives it a full touch
     * target.
     */
    public final void addSectionHeader(String title, String actionLabel, Runnable action) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(24), 0, dp(2));
        TextView heading = createText(title, 0, R.color.ds_text_primary);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        heading.setTypeface(null, Typeface.BOLD);
        // Marks the view as an accessibility heading
        ViewCompat.setAccessibilityHeading(heading, true);
        row.addView(heading, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView actionText = createText(actionLabel, R.dimen.ds_text_subtitle,
                R.color.ds_text_secondary);
        actionText.setGravity(Gravity.CENTER);
        actionText.setMinHeight(dp(48));
        actionText.setPadding(dp(12), 0, 0, 0);
        // The action's spoken label includes the section title, because the label alone, such as a
        // view-all text, would be ambiguous between sections.
        actionText.setContentDescription(title + ", " + actionLabel);
        makeTappable(actionText, action);
        row.addView(actionText);
        contentLayout.addView(row, fullWidthWrapParams());
    }

    /**
     * Adds one tappable pill to a horizontal row with an 8dp gap after it; callers are responsible
     * for placing the row inside a scroll view.
     */
    public final void addChip(LinearLayout row, String label, Runnable action) {
        TextView chip = createText(label, R.dimen.ds_text_body, R.color.ds_text_primary);
        chip.setGravity(Gravity.CENTER);
        chip.setMinHeight(dp(40));
        chip.setPadding(dp(18), 0, dp(18), 0);
        chip.setBackgroundResource(R.drawable.ds_chip_unselected);
        makeTappable(chip, action);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(8));
        row.addView(chip, lp);
    }

    /**
     * Name row shared by premium cards and tone cards: the name stays on one line, is cut with an
     * ellipsis at the end, and takes all width left over by the check icon, which is added only
     * when applied is true.
     */
    public final LinearLayout buildThemeNameRow(String name, boolean applied) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(8), 0, 0);
        TextView label = createText(name, R.dimen.ds_text_body, R.color.ds_text_primary);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(label, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (applied) {
            ImageView check = new ImageView(this);
            check.setImageResource(R.drawable.baseline_check_24);
            check.setColorFilter(getColor(R.color.ds_text_primary));
            check.setContentDescription(getString(R.string.tone_theme_applied));
            row.addView(check, new LinearLayout.LayoutParams(dp(18), dp(18)));
        }
        return row;
    }

    /**
     * Gravities containing END get a fixed 26dp square for the crown icon; others wrap their
     * content. START|TOP fails the END test because START's bits do not include all of END's bits.
     * All badges sit 6dp in from the corner.
     */
    public final FrameLayout.LayoutParams badgeLayoutParams(int gravity) {
        FrameLayout.LayoutParams lp = ((gravity & Gravity.END) == Gravity.END)
                ? new FrameLayout.LayoutParams(dp(26), dp(26), gravity)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(dp(6), dp(6), dp(6), dp(6));
        return lp;
    }

    /**
     * Builds a fresh rounded-rectangle drawable on every call, so cards never share one mutable
     * drawable. A stroke color of 0 is the signal for no border; otherwise a hairline-width border
     * is drawn.
     */
    public final GradientDrawable createCardBackground(int fillColor, int strokeColor, int radiusRes) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(fillColor);
        bg.setCornerRadius(getResources().getDimension(radiusRes));
        if (strokeColor != 0) {
            bg.setStroke(getResources().getDimensionPixelSize(R.dimen.ds_hairline), strokeColor);
        }
        return bg;
    }

    /**
     * getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
     * scaling it twice. A sizeRes of 0 keeps the TextView default so the caller can set its own
     * size. Font padding is off so the spacing comes only from the explicit paddings and margins.
     */
    public final TextView createText(CharSequence text, int sizeRes, int colorRes) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(getColor(colorRes));
        if (sizeRes != 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        }
        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Returns a new params object on every call, so callers can change margins on it without
     * affecting other views.
     */
    public static LinearLayout.LayoutParams fullWidthWrapParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every premium card, skeleton and view-all card uses this width, which keeps the horizontal
     * row evenly spaced: 128dp wide with a 12dp gap after each.
     */
    public final LinearLayout.LayoutParams themeCardParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(128),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(dp(12));
        return lp;
    }

    /**
     * Converts dp to pixels with rounding; for example at density 2.75, dp(8) is 22 and dp(228) is
     * 627.
     */
    public final int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Also makes the view focusable, so keyboard and accessibility users can reach it. The click
     * listener wraps the action given by the caller.
     */
    public static void makeTappable(View view, Runnable action) {
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnClickListener(new ActionClickListener(7, action));
    }
}
