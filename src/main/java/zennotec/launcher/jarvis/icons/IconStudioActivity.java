/*
 * Builds the icon-pack settings screen in code and rebuilds it from scratch through render on
 * every state change. render shows either a status screen (pack rows, current settings, promo
 * cards) or, while activeFlow is set, one step of an editing flow. Pack statistics, match counts
 * and preview icons are computed on two single-thread executors and memoized in concurrent maps.
 * Workers are given a generation or request number so results from an older rebuild can be
 * recognised. moveStep walks the step list from stepsFor and keeps per-step and per-row scroll
 * offsets in the flow state. On the last step it either opens the billing page or hands a config
 * snapshot to a background save; onResume triggers a refresh and rebuild, and onDestroy stops both
 * executors.
 */
package zennotec.launcher.jarvis.icons;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BackPressedHandler;
import unnamed.BaseActivity;
import unnamed.BottomPaddingListener;
import unnamed.ButtonActionListener;
import unnamed.ChipSelectListener;
import unnamed.ChipSelectionHandler;
import unnamed.ChipTapListener;
import unnamed.ClickActionListener;
import unnamed.ColorUtils;
import unnamed.CountActionListener;
import unnamed.DimenUtils;
import unnamed.IconLoadTask;
import unnamed.IconPackConfig;
import unnamed.IconSizePrefs;
import unnamed.IconStudioState;
import unnamed.IconUtils;
import unnamed.LabelResolver;
import unnamed.LineWeightStyle;
import unnamed.NamedThreadFactory;
import unnamed.PackInfo;
import unnamed.PackManager;
import unnamed.PackPlateInfo;
import unnamed.PackStats;
import unnamed.PreDrawListener;
import unnamed.PreviewRenderTask;
import unnamed.PromoCard;
import unnamed.PromoSelector;
import unnamed.RemoteConfigHolder;
import unnamed.ResultCallback;
import unnamed.RowActionListener;
import unnamed.ScopeToggleListener;
import unnamed.ScrollRestoreTask;
import unnamed.ShapePreviewTask;
import unnamed.ShapeUtils;
import unnamed.StateUpdateAction;
import unnamed.StudioAction;
import unnamed.StudioStep;
import unnamed.TaskRunnable;
import unnamed.UiUtils;

/** The Icon Studio: a status screen listing the icon packs and the current configuration, and a
 *  step-by-step flow (size, backup, mask, space, weight) that edits one pack's settings in memory
 *  until the final step applies them in the background. */
public class IconStudioActivity extends BaseActivity {
    /**
     * Holds ten package names, two more than the eight cells of previewImages.
     */
    public static final String[] PREVIEW_PACKAGES = {"com.whatsapp", "com.instagram.android", "com.google.android.youtube",
            "com.android.chrome", "com.spotify.music", "com.google.android.gm", "com.google.android.apps.maps",
            "com.google.android.dialer", "com.google.android.apps.photos", "com.google.android.calendar"};

    /** Generation stamped into in-flight preview renders; a newer request supersedes older ones. */
    public volatile int previewRequestId;

    /** Bumped before every rebuild so in-flight workers can tell their results are stale. */
    public volatile int renderGeneration;

    /** Render-input fingerprint of the preview grid; identical inputs re-render nothing. */
    public String lastPreviewKey;

    /** Non-null while the step flow is open; null shows the status screen. */
    public IconStudioState activeFlow;
    /**
     * Set when moveStep starts a background save; while it is true, moveStep ignores further
     * navigation and render draws the primary button at half opacity.
     */
    public boolean saving;
    /**
     * Vertical offset of the status screen that moveStep restores when the flow is left by
     * stepping back before its first step.
     */
    public int initialScroll;
    /**
     * Views looked up once in onCreate. render empties and refills content on every rebuild and
     * shows bar only while a flow is open.
     */
    public View header;
    public LinearLayout content;
    public ScrollView scroll;
    public LinearLayout bar;
    public TextView primaryButton;
    public TextView secondaryButton;
    public TextView coverageText;

    /** Back-press leaves the open flow instead of closing the activity; only enabled while a flow is open. */
    public BackPressedHandler backCallback;
    /**
     * Shared instance from PackManager.getInstance. Its statsCache is also read and written by
     * loadPackInfo.
     */
    public PackManager packManager;
    /**
     * Package of the active icon pack, read once in onCreate. It decides the checked pack row and
     * the status-screen configuration, and feeds the preview when no flow is open.
     */
    public String currentPackage;

    /** Installed third-party icon packs, resolved off-thread at launch. */
    public List installedPacks;
    public volatile int pendingCount;
    /**
     * Each executor runs one task at a time, so tasks queued on the same executor run in
     * submission order. Counting started from the backup step goes to secondaryExecutor, so a long
     * count does not delay icon renders queued on primaryExecutor.
     */
    public final ExecutorService primaryExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
    public final ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(4));
    /**
     * Bound to the main looper, so runnables posted to it execute on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** packageName -> PackStats. */
    public final ConcurrentHashMap packInfoCache = new ConcurrentHashMap<>();
    /** Memoized match counts keyed "pack|component". */
    public final ConcurrentHashMap countCache = new ConcurrentHashMap<>();
    /** Memoized preview drawables keyed by the full set of render inputs. */
    public final ConcurrentHashMap iconCache = new ConcurrentHashMap<>();
    /** Pack row icons keyed by pack name. */
    public final ConcurrentHashMap packIconCache = new ConcurrentHashMap<>();
    /**
     * Starts at -1 and is part of the preview key built in refreshPreview. Any change to it forces
     * the grid to render again even when every other input is unchanged.
     */
    public volatile int previewVersion = -1;
    /**
     * Launchable components used as preview subjects. A new ArrayList copy is made before each
     * hand-off to a worker. While the list is empty, refreshPreview renders nothing and
     * createPackRow loads no icon for built-in packs.
     */
    public final ArrayList componentNames = new ArrayList<>();
    /**
     * Extra components copied alongside componentNames into each PreviewRenderTask started by
     * refreshPreview.
     */
    public final ArrayList extraComponents = new ArrayList<>();
    /**
     * The eight image cells of the 2-by-4 preview grid. onCreate fills them in row-major order and
     * refreshPreview resizes them.
     */
    public final ShapeableImageView[] previewImages = new ShapeableImageView[8];
    /** Labels under the preview cells. */
    public final TextView[] previewLabels = new TextView[8];
    /** Horizontal option rows of the current screen, whose scroll offsets are saved before a rebuild. */
    public final ArrayList scrollRows = new ArrayList<>();

    /**
     * Builds the iconCache key from every render input. The shape comes from the argument, not
     * config.shape, so an option row can key each candidate shape. Example: pkg "jarvis_pack",
     * shape "circle", inset 2, gloss false and scope "all" give "jarvis_pack|circle|2|false|all|"
     * followed by weight.key.
     */
    public static String iconKey(String pkg, IconPackConfig config, String shape, LineWeightStyle weight) {
        return pkg + "|" + shape + "|" + config.inset + "|" + config.gloss + "|" + config.scope + "|" + weight.key;
    }

    /**
     * MATCH_PARENT width (-1) and WRAP_CONTENT height (-2). A new object is made on each call, so
     * callers can set margins on it without touching any other view's params.
     */
    public static LinearLayout.LayoutParams fullWidthParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Chooses the flow steps for a pack. The external-pack test runs first, so such a pack always
     * gets SIZE, BACKUP, MASK, SPACE. "jarvis_pack" gets SIZE, MASK, SPACE, WEIGHT, and any other
     * package gets SIZE, MASK, SPACE. The status screen lists the same steps as its configuration
     * rows.
     */
    public static List stepsFor(String pkg) {
        boolean external = PackManager.isExternalPack(pkg);
        if (external) {
            return Arrays.asList(StudioStep.SIZE, StudioStep.BACKUP, StudioStep.MASK, StudioStep.SPACE);
        }
        if ("jarvis_pack".equals(pkg)) {
            return Arrays.asList(StudioStep.SIZE, StudioStep.MASK, StudioStep.SPACE, StudioStep.WEIGHT);
        }
        return Arrays.asList(StudioStep.SIZE, StudioStep.MASK, StudioStep.SPACE);
    }

    /**
     * Creates a horizontal row whose only child is a LinearLayout strip, which callers reach
     * through getChildAt(0). Registering the row in scrollRows lets the next rebuild save its
     * offset under the tag. Tags must differ within one screen because rowScrolls is keyed by
     * them.
     */
    public final HorizontalScrollView createScrollRow(String tag) {
        HorizontalScrollView row = new HorizontalScrollView(this);
        row.setTag(tag);
        scrollRows.add(row);
        row.setHorizontalScrollBarEnabled(false);
        row.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout strip = new LinearLayout(this);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(strip);
        return row;
    }

    /**
     * Builds one option cell per shape key, selects the one equal to flow.config.shape and puts a
     * crown on premium shapes. Each tap runs a StateUpdateAction carrying the shape. Previews
     * already in iconCache appear at once. A ShapePreviewTask on primaryExecutor renders the cells
     * with the renderGeneration current at build time, so output for a row a later rebuild has
     * discarded can be told apart.
     */
    public final HorizontalScrollView createOptionRow(IconStudioState flow, String tag, ArrayList shapes) {
        HorizontalScrollView row = createScrollRow(tag);
        LinearLayout strip = (LinearLayout) row.getChildAt(0);
        ArrayList cells = new ArrayList<>();
        for (String shape : (ArrayList<String>) shapes) {
            View cell = createOptionCell(strip, shape.equals(flow.config.shape), LabelResolver.isPremiumShape(this, shape),
                    shapeLabel(shape), new StateUpdateAction(flow, 5, shape));
            // The shape key is stored as the image's tag; the loop below reads it back for cache
            // keys and for the task's tag list.
            cell.setTag(shape);
            cells.add(cell);
        }
        // Inputs are captured before the task is queued. The worker receives config.copy() instead
        // of the live flow.config, and a fresh ArrayList instead of the componentNames field
        // itself.
        int generation = renderGeneration;
        String pkg = flow.packageName;
        IconPackConfig config = flow.config.copy();
        LineWeightStyle weight = flow.weight;
        ArrayList components = new ArrayList<>(componentNames);
        ArrayList tags = new ArrayList<>();
        // cached previews show at once; the worker renders the rest
        for (ShapeableImageView cell : (ArrayList<ShapeableImageView>) cells) {
            String cellTag = (String) cell.getTag();
            tags.add(cellTag);
            Drawable cached = (Drawable) iconCache.get(iconKey(pkg, config, cellTag, weight));
            if (cached != null) {
                cell.setImageDrawable(cached);
                // The real shape key is already in tags, so reassigning cellTag changes only the
                // clip. Only "default_app" is clipped to the cell's own shape; every other pack
                // gets the "none" shape model.
                if (!"default_app".equals(pkg)) {
                    cellTag = "none";
                }
                cell.setShapeAppearanceModel(ShapeUtils.shapeModel(cellTag));
            }
        }
        primaryExecutor.execute(new ShapePreviewTask(this, components, pkg, tags, config, weight, generation, cells));
        return row;
    }

    /**
     * The size is applied in pixels because getDimension already returns a pixel value; passing it
     * as SP would scale it a second time.
     */
    public final TextView createText(CharSequence text, int sizeRes, int colorRes) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        view.setTextColor(getColor(colorRes));
        return view;
    }

    /**
     * Maps the weight's enum ordinal to a label: 0 extra thin, 1 thin, 3 bold, and every other
     * ordinal, including 2, medium. Both the status row and the weight step cells use it.
     */
    public final String weightLabel(LineWeightStyle weight) {
        int ordinal = weight.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 3) {
                    return getString(R.string.icon_studio_weight_medium);
                }
                return getString(R.string.icon_studio_weight_bold);
            }
            return getString(R.string.icon_studio_weight_thin);
        }
        return getString(R.string.icon_studio_weight_xthin);
    }

    /**
     * Counts how many of pkg's unthemed launchable components a second pack comp would cover as a
     * backup, memoized under "pkg|comp". If comp is "jarvis_pack", every unthemed component
     * counts. Otherwise a component counts when its package is among comp's themed packages.
     * Example: pkg leaves a/A, b/B and c/C unthemed and comp themes packages a and c, so the
     * result is 2. Missing stats give 0, and that 0 is cached as well.
     */
    public final int countMatches(String pkg, String comp) {
        String key = pkg + "|" + comp;
        Integer hit = (Integer) countCache.get(key);
        if (hit != null) return hit;
        int count = 0;
        PackStats info = loadPackInfo(pkg);
        if (info != null) {
            if ("jarvis_pack".equals(comp)) count = info.unthemedComponents.size();
            else {
                // how many of pkg's unthemed components does comp have icons for
                PackStats cs = loadPackInfo(comp);
                if (cs != null)
                    for (Object o : info.unthemedComponents) if (cs.themedPackages.contains(((ComponentName) o).getPackageName())) count++;
            }
        }
        countCache.put(key, count);
        return count;
    }

    /**
     * Appends a vertical card to content right away and returns it. Only horizontal padding is set
     * here; padCard adds vertical padding for cards that hold controls rather than rows.
     */
    public final LinearLayout addCard() {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.ds_card_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.ds_space_lg);
        card.setPadding(padding, 0, padding, 0);
        content.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    /**
     * Looks up pack statistics in turn in packInfoCache, the PackManager's shared statsCache, and
     * finally a fresh scan. The scan tests every launchable component with findIcon. A hit records
     * only the component's package in themedPkgs; a miss keeps the whole ComponentName in the
     * unthemed list. A pack that fails to load returns null and is cached nowhere, so the next
     * call tries again.
     */
    public final PackStats loadPackInfo(String pkg) {
        PackStats cached = (PackStats) packInfoCache.get(pkg);
        if (cached != null) return cached;
        ConcurrentHashMap shared = packManager.statsCache;
        PackStats info = (PackStats) shared.get(pkg);
        if (info == null) {
            PackInfo pack = packManager.loadPack(pkg);
            if (pack == null) {
                info = null;
            } else {
                ArrayList launchable = packManager.getLaunchableComponents();
                ArrayList unthemed = new ArrayList<>();
                HashSet themedPkgs = new HashSet<>();
                // themedPkgs holds distinct packages; both counts are of components, so an app
                // with two launchable activities, both themed, adds 2 to each.
                for (ComponentName c : (ArrayList<ComponentName>) launchable) {
                    if (PackManager.findIcon(pack, c.getPackageName(), c.getClassName()) != null) {
                        themedPkgs.add(c.getPackageName());
                        continue;
                    }
                    unthemed.add(c);
                }
                info = new PackStats(launchable.size() - unthemed.size(), launchable.size(), unthemed, themedPkgs);
                // onCreate clears this shared map, so a result stored here is reused only until
                // the screen is next created.
                shared.put(pkg, info);
            }
        }
        if (info != null) {
            packInfoCache.put(pkg, info);
        }
        return info;
    }

    /**
     * Labels an inset by IconUtils.ordinal: 0 tight, 2 relaxed, 3 spacious, and anything else
     * default. The space step's chips and the status screen's space row both go through it.
     */
    public final String insetLabel(int inset) {
        int ordinal = IconUtils.ordinal(inset);
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    return getString(R.string.icon_inset_default);
                }
                return getString(R.string.icon_inset_spacious);
            }
            return getString(R.string.icon_inset_relaxed);
        }
        return getString(R.string.icon_inset_tight);
    }

    /**
     * Turns a shape key into a label. "pack:mix" is matched before the general "pack:" test. For
     * other "pack:" keys, a temporary IconPackConfig holding the key supplies plateIndex(), and
     * the label shows that value plus one, so index 0 reads as 1. Keys outside the named list,
     * such as "c:" custom shapes, get the custom label.
     */
    public final String shapeLabel(String shape) {
        if ("pack:mix".equals(shape)) {
            return getString(R.string.icon_studio_pack_mix);
        }
        if (shape.startsWith("pack:")) {
            IconPackConfig config = new IconPackConfig();
            config.shape = shape;
            return getString(R.string.icon_studio_plate, config.plateIndex() + 1);
        }
        switch (shape) {
            case "teardrop":
                return getString(R.string.icon_shape_teardrop);
            case "circle":
                return getString(R.string.icon_shape_circle);
            case "square":
                return getString(R.string.icon_shape_square);
            case "squircle":
                return getString(R.string.icon_shape_squircle);
            case "cylinder":
                return getString(R.string.icon_shape_cylinder);
            case "cut":
                return getString(R.string.icon_shape_cut);
            case "none":
                return getString(R.string.icon_shape_none);
            case "soft":
                return getString(R.string.icon_shape_soft);
            case "rounded":
                return getString(R.string.icon_shape_rounded);
            default:
                return getString(R.string.icon_shape_custom);
        }
    }

    /**
     * Copies each registered row's horizontal offset into the open flow's rowScrolls under the
     * row's tag, then empties scrollRows. The list is cleared even with no flow open. Rows from an
     * old screen are therefore never saved into a later flow, and the rows built next start a
     * fresh list.
     */
    public final void saveScrollPositions() {
        if (activeFlow != null) {
            Iterator iterator = scrollRows.iterator();
            while (iterator.hasNext()) {
                View row = (HorizontalScrollView) iterator.next();
                activeFlow.rowScrolls.put((String) row.getTag(), row.getScrollX());
            }
        }
        scrollRows.clear();
    }

    /**
     * Resolves a display name. The two built-in keys get fixed strings, then the name from the
     * scanned installedPacks is tried, then PackageManager's label. Any failure, such as a package
     * that is not installed, falls back to the package string itself.
     */
    public final String appLabel(String pkg) {
        if ("jarvis_pack".equals(pkg)) return getString(R.string.icon_studio_jarvis_name);
        if ("default_app".equals(pkg)) return getString(R.string.icon_studio_system_name);
        if (installedPacks != null) for (AppInfo ai : (List<AppInfo>) installedPacks) if (ai.packageName.equals(pkg)) return ai.appName;
        try {
            PackageManager pm = getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception ignored) { return pkg; }
    }

    /**
     * Builds a tappable pack row with a 34dp icon before the text. Third-party packs show their
     * launcher icon straight away. Built-in packs use packIconCache or, on a miss, queue an
     * IconLoadTask that renders the first preview component with the pack's saved config. Until
     * componentNames is loaded, a built-in row has no icon and gets one only on a later rebuild.
     */
    public final LinearLayout createPackRow(String pkg, String subtitle) {
        LinearLayout row = LabelResolver.createRow(this, 0, appLabel(pkg), subtitle, 3);
        ImageView icon = new ImageView(this);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = LabelResolver.dp(this, 34.0F);
        row.addView(icon, 0, new LinearLayout.LayoutParams(size, size));
        // Inserting the icon at index 0 moved the text block that createRow built to index 1. It
        // gets a 14dp start margin to clear the icon.
        View text = row.getChildAt(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        params.leftMargin = LabelResolver.dp(this, 14.0F);
        text.setLayoutParams(params);
        if (PackManager.isExternalPack(pkg)) {
            try {
                icon.setImageDrawable(getPackageManager().getApplicationIcon(pkg));
            } catch (Exception ignored) {}
        } else {
            Drawable cached = (Drawable) packIconCache.get(pkg);
            if (cached != null) {
                icon.setImageDrawable(cached);
            } else if (!componentNames.isEmpty()) {
                ComponentName sample = (ComponentName) componentNames.get(0);
                IconPackConfig config = IconPackConfig.load(this, pkg);
                primaryExecutor.execute(new IconLoadTask(this, sample, pkg, config, icon));
            }
        }
        // Only the active pack is checked. Pack rows here are never locked, unlike backup
        // candidates.
        LabelResolver.setChecked(row, pkg.equals(currentPackage));
        LabelResolver.setLocked(row, false);
        row.setOnClickListener(new ClickActionListener(this, 22, pkg));
        return row;
    }

    /**
     * Replaces addCard's zero vertical padding with 6dp on top and the large spacing at the
     * bottom.
     */
    public final void padCard(LinearLayout card) {
        int padding = getResources().getDimensionPixelSize(R.dimen.ds_space_lg);
        card.setPadding(padding, LabelResolver.dp(this, 6.0F), padding, padding);
    }

    /**
     * Wires the views, insets, header and Back handling, builds the preview grid, and queues the
     * first background work. The work goes as one StudioAction on each executor.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_studio);
        UiUtils.applyEdgeToEdge(this);
        header = findViewById(R.id.studioHeader);
        content = findViewById(R.id.studioContent);
        scroll = findViewById(R.id.studioScroll);
        bar = findViewById(R.id.studioBar);
        primaryButton = findViewById(R.id.studioPrimary);
        secondaryButton = findViewById(R.id.studioSecondary);
        coverageText = findViewById(R.id.studioCoverage);
        // Header and content take window insets. The bar's listener starts from the bottom padding
        // the layout gave it, read here before any inset is applied.
        UiUtils.applyInsets(header, content);
        BottomPaddingListener insetsListener = new BottomPaddingListener(bar.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(bar, insetsListener);
        UiUtils.setupHeader(header, getString(R.string.icon_packs), null, null, new StudioAction(this, 4));
        // Registered with this activity as lifecycle owner. render enables it only while a flow is
        // open; otherwise Back reaches the default handling.
        backCallback = new BackPressedHandler(3, this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        primaryButton.setOnClickListener(new ButtonActionListener(this, 2));
        secondaryButton.setOnClickListener(new ButtonActionListener(this, 3));
        // The instance's statsCache is cleared on the next line, so loadPackInfo rescans and no
        // counts from an earlier visit are reused.
        packManager = PackManager.getInstance(this);
        packManager.statsCache.clear();
        currentPackage = PackManager.getCurrentPack(this);
        // preview grid: 2 rows of 4 cells, each an icon above a label
        LinearLayout gridWrap = findViewById(R.id.studioPreviewGrid);
        // Cells are 50dp, and refreshPreview scales every image from this same 50dp base for the
        // chosen icon size. Each cell box has weight 1 and zero width, so the four columns share
        // the row width evenly.
        int cell = LabelResolver.dp(this, 50.0F);
        for (int row = 0; row < 2; row++) {
            LinearLayout gridRow = new LinearLayout(this);
            gridRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (row > 0) rp.topMargin = LabelResolver.dp(this, 8.0F);
            gridWrap.addView(gridRow, rp);
            for (int col = 0; col < 4; col++) {
                // Row-major slot: row 1, column 2 lands in index 6, so previewImages and
                // previewLabels stay aligned.
                int idx = row * 4 + col;
                LinearLayout cellBox = new LinearLayout(this);
                cellBox.setOrientation(LinearLayout.VERTICAL);
                cellBox.setGravity(Gravity.CENTER_HORIZONTAL);
                gridRow.addView(cellBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                ShapeableImageView iv = new ShapeableImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cellBox.addView(iv, new LinearLayout.LayoutParams(cell, cell));
                TextView label = new TextView(this);
                label.setTextColor(getColor(R.color.ds_text_secondary));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = LabelResolver.dp(this, 4.0F);
                lp.leftMargin = lp.rightMargin = LabelResolver.dp(this, 2.0F);
                cellBox.addView(label, lp);
                previewImages[idx] = iv;
                previewLabels[idx] = label;
            }
        }
        UiUtils.constrainWidth(findViewById(R.id.studioRoot));
        // Both executors are single-threaded, so anything queued on either one later runs only
        // after these first tasks finish.
        primaryExecutor.execute(new StudioAction(this, 5));
        secondaryExecutor.execute(new StudioAction(this, 0));
    }

    /**
     * Stops both executors when the activity goes away.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts running tasks and discards queued ones, so no task from this
        // screen starts after destroy; render also returns early once the activity is destroyed.
        primaryExecutor.shutdownNow();
        secondaryExecutor.shutdownNow();
    }

    /**
     * Refreshes remote config and rebuilds the screen each time it becomes visible.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The refresh action runs at once when there is no remote config or the fetch call throws;
        // otherwise it is wrapped in a ResultCallback on the fetchAndActivate() result. In every
        // case refreshScroll rebuilds immediately with the current offset, without waiting for the
        // fetch.
        StudioAction refresh = new StudioAction(this, 2);
        FirebaseRemoteConfig config = RemoteConfigHolder.get();
        if (config == null) {
            refresh.run();
        } else {
            try {
                config.fetchAndActivate().addOnCompleteListener(new ResultCallback(2, refresh));
            } catch (Exception e) {
                refresh.run();
            }
        }
        refreshScroll();
    }

    /**
     * Builds equal-width chips: weight 1, 40dp high, with a 6dp gap before every chip but the
     * first. Four labels therefore each take a quarter of the row, less gaps. The chip at selected
     * gets primary text and the selected background; a value outside the label range, such as -1,
     * highlights none. Each tap passes its index to listener through a ChipTapListener.
     */
    public final LinearLayout buildChipRow(String[] labels, int selected, ChipSelectListener listener) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            TextView chip = createText(labels[i], R.dimen.ds_text_body,
                    i == selected ? R.color.ds_text_primary : R.color.ds_text_secondary);
            chip.setGravity(Gravity.CENTER);
            chip.setSingleLine(true);
            chip.setBackgroundResource(i == selected ? R.drawable.ds_chip_selected : R.drawable.ds_chip_unselected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LabelResolver.dp(this, 40.0F), 1.0F);
            if (i > 0) {
                params.leftMargin = LabelResolver.dp(this, 6.0F);
            }
            chip.setOnClickListener(new ChipTapListener(this, listener, i, 1));
            row.addView(chip, params);
        }
        return row;
    }

    /**
     * Resizes the grid images for the icon size (the flow's pending size, or the saved one). It
     * then renders the grid in the background unless the inputs match the previous request.
     */
    public final void refreshPreview() {
        IconStudioState flow = activeFlow;
        int size = flow != null ? flow.iconSize : IconSizePrefs.getIconSize(this);
        float cell = LabelResolver.dp(this, 50.0F);
        // Example: if scaleFor returns 1.2, a 50dp cell becomes a square of round(1.2 × 50dp)
        // pixels. Params are reassigned only when the width differs, so an unchanged size causes
        // no relayout.
        int side = Math.round(IconSizePrefs.scaleFor(size) * cell);
        ShapeableImageView[] images = previewImages;
        int length = images.length;
        for (int i = 0; i < length; i++) {
            View image = images[i];
            if (image != null) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                if (params != null && params.width != side) {
                    params.width = side;
                    params.height = side;
                    image.setLayoutParams(params);
                }
            }
        }
        // Rendering waits until the component list is loaded, but the size change above still
        // applies.
        if (componentNames.isEmpty()) {
            return;
        }
        IconStudioState state = activeFlow;
        String pkg = state != null ? state.packageName : currentPackage;
        IconPackConfig config = state != null ? state.config.copy() : IconPackConfig.load(this, currentPackage);
        LineWeightStyle weight = state != null ? state.weight : LineWeightStyle.current(this);
        // The key joins every render input plus whether this pack's stats and its backup count are
        // cached, and the current previewVersion. Background results that arrive later therefore
        // change the key and trigger a new render even when the user changed nothing.
        String key = new StringBuilder(pkg).append("|").append(config.shape).append("|").append(config.inset).append("|")
                .append(config.scope).append("|").append(config.gloss).append("|").append(config.backupPack).append("|")
                .append(weight.key).append("|").append(componentNames.size()).append("|")
                .append(packInfoCache.containsKey(pkg)).append("|").append(previewVersion).append("|")
                .append(countCache.containsKey(pkg + "|" + config.backupPack))
                .toString();
        if (key.equals(lastPreviewKey)) {
            return;
        }
        lastPreviewKey = key;
        // The incremented previewRequestId travels with the task and marks any render already in
        // flight as superseded. The lists are copied so the worker never iterates the live fields.
        int requestId = ++previewRequestId;
        ArrayList components = new ArrayList<>(componentNames);
        ArrayList extras = new ArrayList<>(extraComponents);
        primaryExecutor.execute(new PreviewRenderTask(this, requestId, components, extras, pkg, weight, config));
    }

    /**
     * Rebuilds while keeping the main scroll view's current vertical offset.
     */
    public final void refreshScroll() {
        render(scroll.getScrollY());
    }

    /** @param scrollY content ScrollView offset to restore after the rebuild. */
    @SuppressWarnings("unchecked")
    public final void render(int scrollY) {
        // Rebuilds the whole screen and restores scrollY once the new content is laid out. It
        // returns at once when the activity is finishing or destroyed, since it can still be
        // called after that.
        if (isFinishing() || isDestroyed()) return;
        // Bumped first, so every worker started by the previous rebuild now holds an older
        // generation than the current one.
        renderGeneration++;
        // Offsets must be read before removeAllViews discards the rows; the call also empties
        // scrollRows for the rows built below.
        saveScrollPositions();
        backCallback.setEnabled(activeFlow != null);
        content.removeAllViews();
        IconStudioState flow = activeFlow;
        if (flow == null) {
            bar.setVisibility(View.GONE);
            // The two built-in choices always come first, as pack rows in one card.
            addSection(getString(R.string.icon_studio_built_in));
            LinearLayout builtIn = addCard();
            builtIn.addView(createPackRow("jarvis_pack", getString(R.string.icon_studio_jarvis_desc)));
            builtIn.addView(createPackRow("default_app", getString(R.string.icon_studio_system_desc)));
            LabelResolver.finishCard(builtIn);

            // Chromaline gets its own section above the third-party packs
            List packs = installedPacks;
            ConcurrentHashMap info = packInfoCache;
            if (packs != null) {
                for (AppInfo pack : (List<AppInfo>) packs) {
                    // Only the dedicated package gets this section. If it is not among the scanned
                    // packs, the loop adds nothing.
                    if (!"com.zennotec.chromaline".equals(pack.packageName)) continue;
                    addSection(getString(R.string.chromaline_section));
                    LinearLayout product = addCard();
                    String pkg = pack.packageName;
                    PackStats stats = (PackStats) info.get(pkg);
                    // The subtitle depends on packInfoCache. It reads as counting until the
                    // background scan stores the pack's stats, then shows the themed and total
                    // counts.
                    String sub = stats == null
                            ? getString(R.string.icon_studio_counting)
                            : getString(R.string.icon_studio_matches, stats.themedCount, stats.totalCount);
                    product.addView(createPackRow(pkg, sub));
                }
            }

            addSection(getString(R.string.icon_studio_third_party));
            LinearLayout third = addCard();
            List packs2 = installedPacks;
            if (packs2 == null) {
                // the scan is still running
                third.addView(LabelResolver.createRow(this, 0, getString(R.string.icon_studio_scanning), null, 1));
            } else if (packs2.isEmpty()) {
                // An empty scan result gets a placeholder row. If the only scanned pack is the
                // dedicated one, the list is not empty, so this card holds just the get-more row.
                third.addView(LabelResolver.createRow(this, 0, getString(R.string.icon_studio_no_packs), null, 1));
            } else {
                for (AppInfo pack : (List<AppInfo>) installedPacks) {
                    if ("com.zennotec.chromaline".equals(pack.packageName)) continue;
                    String pkg = pack.packageName;
                    PackStats stats = (PackStats) info.get(pkg);
                    String sub = stats == null
                            ? getString(R.string.icon_studio_counting)
                            : getString(R.string.icon_studio_matches, stats.themedCount, stats.totalCount);
                    third.addView(createPackRow(pkg, sub));
                }
            }
            // The get-more row closes the third-party card in every case, after the scanning,
            // empty or pack rows.
            View getMore = LabelResolver.createRow(this, 0, getString(R.string.icon_studio_get_more),
                    getString(R.string.icon_studio_get_more_sub), 4);
            getMore.setOnClickListener(new ButtonActionListener(this, 0));
            third.addView(getMore);
            LabelResolver.finishCard(third);

            // A blank view one pixel wide and 12dp tall adds vertical space before the next
            // section.
            View spacer = new View(this);
            content.addView(spacer, new LinearLayout.LayoutParams(1, LabelResolver.dp(this, 12.0F)));

            // current configuration; each row jumps to its step
            addSection(getString(R.string.icon_studio_current, appLabel(currentPackage)));
            LinearLayout current = addCard();
            // Values come from saved settings (IconPackConfig.load, IconSizePrefs and
            // LineWeightStyle.current), never from an open flow.
            IconPackConfig cfg = IconPackConfig.load(this, currentPackage);
            for (StudioStep step : (List<StudioStep>) stepsFor(currentPackage)) {
                String title = stepLabel(step);
                String pkg = currentPackage;
                String value;
                // Ordinals follow stepLabel: 0 size, 1 backup, 3 space and 4 weight, with the
                // default branch covering the mask step. For a third-party pack the shape label is
                // wrapped in a string that also states the scope: all icons when scope is "all",
                // otherwise unthemed ones.
                switch (step.ordinal()) {
                    case 0: value = sizeLabel(IconSizePrefs.getIconSize(this)); break;
                    case 1: value = appLabel(cfg.backupPack); break;
                    case 3: value = insetLabel(IconSizePrefs.insetOf(cfg.inset)); break;
                    case 4: value = weightLabel(LineWeightStyle.current(this)); break;
                    default:
                        value = shapeLabel(cfg.shape);
                        if (PackManager.isExternalPack(pkg)) {
                            value = getString("all".equals(cfg.scope) ? R.string.icon_studio_mask_all
                                    : R.string.icon_studio_mask_unthemed, value);
                        }
                        break;
                }
                View row = LabelResolver.createRow(this, 0, title, value, 4);
                row.setOnClickListener(new ClickActionListener(this, 20, step));
                current.addView(row);
            }
            LabelResolver.finishCard(current);

            // The extra section appears only when per-app overrides exist or the built-in pack is
            // active. The sync row belongs to the built-in pack alone.
            int perAppCount = AppUtils.getIconOverrides(this).size();
            boolean hasSync = "jarvis_pack".equals(currentPackage);
            if (perAppCount > 0 || hasSync) {
                addSection(getString(R.string.icon_studio_more));
                LinearLayout more = addCard();
                if (perAppCount > 0) {
                    View listItem = LabelResolver.createRow(this, 0, getString(R.string.icon_studio_per_app),
                            getString(R.string.icon_studio_per_app_sub, perAppCount), 4);
                    // The override count is read on every rebuild and handed to the row's listener
                    // along with the activity.
                    listItem.setOnClickListener(new CountActionListener(perAppCount, 3, this));
                    more.addView(listItem);
                }
                if (hasSync) {
                    String state = getString(R.string.icon_studio_sync);
                    // Sync state is read from the "orbit_icon_sync" preferences on every rebuild,
                    // so the row shows whatever was last stored there.
                    SharedPreferences syncPrefs = getSharedPreferences("orbit_icon_sync", MODE_PRIVATE);
                    int syncStatus = syncPrefs.getInt("sync_status", 0);
                    long lastSync = syncPrefs.getLong("last_sync_time", 0L);
                    // A status of 2 with no recorded time, and any value other than 1, 2 or 3,
                    // falls through to not synced. DateUtils gets a minimum resolution of 60000
                    // ms, so the time is phrased in whole minutes or larger units.
                    String status;
                    if (syncStatus == 1) { // syncing
                        status = getString(R.string.sync_status_syncing);
                    } else if (syncStatus == 3) { // failed
                        status = getString(R.string.sync_status_failed);
                    } else if (syncStatus == 2 && lastSync > 0L) { // synced, with the last sync time
                        status = getString(R.string.sync_status_synced) + " \u00b7 "
                            + DateUtils.getRelativeTimeSpanString(
                                lastSync, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                    } else {
                        status = getString(R.string.sync_status_not_synced);
                    }
                    View syncItem = LabelResolver.createRow(this, 0, state, status, 4);
                    syncItem.setOnClickListener(new ButtonActionListener(this, 1));
                    more.addView(syncItem);
                }
                LabelResolver.finishCard(more);
            }

            // the Chromaline card stays on unless remote config explicitly sets the flag
            // (source 0 means the value is only the static default)
            FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.get();
            boolean chromalineEnabled;
            if (remoteConfig != null) {
                try {
                    if (remoteConfig.getValue("chromaline_card_enabled").getSource()
                            != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                        chromalineEnabled = remoteConfig.getBoolean("chromaline_card_enabled");
                    } else {
                        chromalineEnabled = true;
                    }
                } catch (Exception e) {
                    chromalineEnabled = true;
                }
            } else {
                chromalineEnabled = true;
            }
            // accentColor reads the same primary text color as titleColor. It tints the divider,
            // the card fill and stroke, and the explore link, and is passed to PromoSelector.
            int surfaceColor = getColor(R.color.ds_surface);
            int titleColor = getColor(R.color.ds_text_primary);
            int secondaryColor = getColor(R.color.ds_text_secondary);
            int accentColor = getColor(R.color.ds_text_primary);
            Typeface bodyFont = AppUtils.getTypeface(this);
            ResultCallback exploreCallback = new ResultCallback(17, this);
            // Each card's dismissal flag lives in the "icon_discovery" preferences, and the same
            // preferences object is handed to every close button.
            SharedPreferences discoveryPrefs = getSharedPreferences("icon_discovery", MODE_PRIVATE);

            // promo cards for packs that are neither dismissed nor installed
            ArrayList cards = new ArrayList<>();
            if (chromalineEnabled) {
                PromoCard chromalineCard = new PromoCard("com.zennotec.chromaline", R.string.chromaline_title,
                        R.string.chromaline_description, R.string.chromaline_explore, R.string.chromaline_dismiss,
                        "chromaline_dismissed",
                        new int[]{R.drawable.chromaline_sample_whatsapp, R.drawable.chromaline_sample_instagram,
                        R.drawable.chromaline_sample_youtube, R.drawable.chromaline_sample_chrome,
                        R.drawable.chromaline_sample_spotify, R.drawable.chromaline_sample_gmail});
                // A card is offered only when it is not dismissed and its package is absent. A
                // successful getApplicationInfo means installed; only NameNotFoundException adds
                // the card. This first card also depends on the remote flag. Example: first
                // package absent and second card dismissed leaves one entry in cards.
                if (!discoveryPrefs.getBoolean("chromaline_dismissed", false)) {
                    try {
                        getPackageManager().getApplicationInfo("com.zennotec.chromaline", 0);
                    } catch (PackageManager.NameNotFoundException absent) {
                        cards.add(chromalineCard);
                    }
                }
            }
            // This second card has no remote flag. It is built every time, even when it ends up
            // not being added.
            PromoCard y2kCard = new PromoCard("com.zennotec.skeuomorphic.iconpack", R.string.y2k_pack_title,
                    R.string.y2k_pack_description, R.string.y2k_pack_explore, R.string.y2k_pack_dismiss,
                    "y2k_pack_dismissed",
                    new int[]{R.drawable.y2k_sample_whatsapp, R.drawable.y2k_sample_instagram,
                    R.drawable.y2k_sample_youtube, R.drawable.y2k_sample_chrome, R.drawable.y2k_sample_spotify,
                    R.drawable.y2k_sample_gmail});
            if (!discoveryPrefs.getBoolean("y2k_pack_dismissed", false)) {
                try {
                    getPackageManager().getApplicationInfo("com.zennotec.skeuomorphic.iconpack", 0);
                } catch (PackageManager.NameNotFoundException absent) {
                    cards.add(y2kCard);
                }
            }

            LinearLayout promoSection;
            // With no eligible card, promoSection stays null and nothing is added, not even the
            // divider.
            if (!cards.isEmpty()) {
                promoSection = new LinearLayout(this);
                promoSection.setOrientation(LinearLayout.VERTICAL);
                View divider = new View(this);
                divider.setBackgroundColor(ColorUtils.withAlpha(accentColor, 40));
                ViewGroup.MarginLayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp(this, 1));
                dividerParams.setMargins(DimenUtils.dp(this, 4), DimenUtils.dp(this, 24), DimenUtils.dp(this, 4),
                        DimenUtils.dp(this, 20));
                promoSection.addView(divider, dividerParams);
                // Every card face is stacked full-size in this FrameLayout. PromoSelector receives
                // the pager, the dot strip and the card list, and is then told which index to
                // select.
                FrameLayout pager = new FrameLayout(this);
                promoSection.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout dots = new LinearLayout(this);
                dots.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dotsParams.topMargin = DimenUtils.dp(this, 4);
                promoSection.addView(dots, dotsParams);
                PromoSelector selector = new PromoSelector(this, pager, dots, cards, accentColor, secondaryColor);
                for (PromoCard card : (ArrayList<PromoCard>) cards) {
                    // Each face is a 12dp-rounded card with a 1dp stroke, filled with
                    // ColorUtils.blend of the surface and accent colors at 0.06.
                    LinearLayout face = new LinearLayout(this);
                    face.setOrientation(LinearLayout.VERTICAL);
                    face.setPadding(DimenUtils.dp(this, 16), DimenUtils.dp(this, 8), DimenUtils.dp(this, 16),
                            DimenUtils.dp(this, 8));
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(ColorUtils.blend(0.06F, surfaceColor, accentColor));
                    background.setCornerRadius(DimenUtils.dp(this, 12));
                    background.setStroke(DimenUtils.dp(this, 1), ColorUtils.withAlpha(accentColor, 35));
                    face.setBackground(background);
                    LinearLayout titleRow = new LinearLayout(this);
                    titleRow.setGravity(Gravity.CENTER_VERTICAL);
                    face.addView(titleRow);
                    titleRow.addView(DimenUtils.createText(this, card.titleRes, titleColor, 17, bodyFont),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    // The close control is a 48dp square text button showing a multiplication
                    // sign, labelled for accessibility with the card's dismiss string. Its
                    // listener gets the preferences, the card and the selector.
                    TextView close = new TextView(this);
                    close.setText("\u00d7");
                    close.setTextSize(24.0F);
                    close.setTextColor(secondaryColor);
                    close.setGravity(Gravity.CENTER);
                    close.setFocusable(true);
                    close.setContentDescription(getString(card.dismissRes));
                    close.setOnClickListener(new RowActionListener(discoveryPrefs, card, selector, 6));
                    titleRow.addView(close, new LinearLayout.LayoutParams(DimenUtils.dp(this, 48), DimenUtils.dp(this, 48)));
                    face.addView(DimenUtils.createText(this, R.string.chromaline_byline, secondaryColor, 12, bodyFont));
                    // Sample images share a 64dp row in equal columns and are hidden from
                    // accessibility services; the title and description text carry the card's
                    // meaning.
                    LinearLayout samples = new LinearLayout(this);
                    face.addView(samples, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DimenUtils.dp(this, 64)));
                    for (int sampleRes : card.sampleRes) {
                        ImageView sample = new ImageView(this);
                        sample.setImageResource(sampleRes);
                        sample.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        sample.setPadding(DimenUtils.dp(this, 3), DimenUtils.dp(this, 8), DimenUtils.dp(this, 3),
                                DimenUtils.dp(this, 8));
                        sample.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        samples.addView(sample,
                                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                    }
                    face.addView(DimenUtils.createText(this, card.descriptionRes, secondaryColor, 13, bodyFont));
                    // The explore link gets a 48dp minimum height and focus. Its listener carries
                    // exploreCallback, the card and the activity.
                    TextView explore = DimenUtils.createText(this, card.exploreRes, accentColor, 14, bodyFont);
                    explore.setMinHeight(DimenUtils.dp(this, 48));
                    explore.setGravity(Gravity.CENTER_VERTICAL);
                    explore.setFocusable(true);
                    explore.setOnClickListener(new RowActionListener(exploreCallback, card, this, 7));
                    face.addView(explore);
                    face.setTag(card);
                    pager.addView(face, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // start on the card shown last, or the first one
                String lastShown = DimenUtils.lastPromoPackage;
                // Example: cards hold both packs in order and lastShown equals the second package,
                // so index ends at 1. If lastShown matches nothing, or is null, the loop runs to
                // cards.size() and index is reset to 0.
                int index = 0;
                while (index < cards.size() && !((PromoCard) cards.get(index)).packageName.equals(lastShown)) {
                    index++;
                }
                if (index >= cards.size()) {
                    index = 0;
                }
                selector.select(index, false);
            } else {
                promoSection = null;
            }
            if (promoSection != null) {
                content.addView(promoSection);
            }
        } else {
            // The bottom bar with the step buttons is visible only inside the flow.
            bar.setVisibility(View.VISIBLE);
            // The title uses the change wording when editing and the setup wording otherwise. The
            // step counter is added only when not editing; stepIndex 1 of four steps shows 2 and
            // 4.
            TextView title = createText(getString(flow.editing ? R.string.icon_studio_change_title
                    : R.string.icon_studio_setup_title, appLabel(flow.packageName)), R.dimen.ds_text_card_title,
                    R.color.ds_text_primary);
            title.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams titleParams = fullWidthParams();
            titleParams.topMargin = LabelResolver.dp(this, 8.0F);
            content.addView(title, titleParams);
            if (!flow.editing) {
                content.addView(createText(getString(R.string.icon_studio_step_of, flow.stepIndex + 1,
                        flow.steps.size()), R.dimen.ds_text_caption, R.color.ds_text_tertiary),
                        fullWidthParams());
            }
            addSection(stepLabel((StudioStep) flow.steps.get(flow.stepIndex)));
            // Dispatches on the current step's ordinal: 0 size, 1 backup, 2 mask, 4 weight, with
            // the last branch covering the space step.
            int ordinal = ((StudioStep) flow.steps.get(flow.stepIndex)).ordinal();
            // Set only for the last step below, where it turns the primary button into an unlock
            // button with the premium background.
            boolean premium = false;
            if (ordinal == 0) {
                // size
                LinearLayout card = addCard();
                padCard(card);
                // Chips are labelled from IconUtils.values(4), and the highlighted chip is the
                // index IconUtils.ordinal(flow.iconSize). A ChipSelectionHandler holding the same
                // sizes array receives the taps.
                int[] sizes = IconUtils.values(4);
                String[] labels = new String[sizes.length];
                for (int i = 0; i < sizes.length; i++) {
                    labels[i] = sizeLabel(sizes[i]);
                }
                card.addView(buildChipRow(labels, IconUtils.ordinal(flow.iconSize), new ChipSelectionHandler(flow, sizes, 1)));
                LinearLayout.LayoutParams noteParams = fullWidthParams();
                noteParams.topMargin = LabelResolver.dp(this, 10.0F);
                card.addView(createText(getString(R.string.icon_studio_size_note), R.dimen.ds_text_caption,
                        R.color.ds_text_tertiary), noteParams);
            } else if (ordinal == 1) {
                // backup pack for apps the chosen pack doesn't cover
                String pkg = flow.packageName;
                // missing is 0 while the edited pack's stats are not yet in packInfoCache.
                PackStats stats = (PackStats) packInfoCache.get(pkg);
                int missing = stats == null ? 0 : stats.unthemedComponents.size();
                LinearLayout.LayoutParams introParams = fullWidthParams();
                introParams.bottomMargin = LabelResolver.dp(this, 8.0F);
                content.addView(createText(getString(R.string.icon_studio_backup_intro, missing,
                        appLabel(pkg)), R.dimen.ds_text_body, R.color.ds_text_secondary), introParams);
                // Candidates are the system icons, the built-in pack, and every scanned pack
                // except the one being edited, in that order.
                ArrayList candidates = new ArrayList<>();
                candidates.add("default_app");
                candidates.add("jarvis_pack");
                List packs = installedPacks;
                if (packs != null) {
                    for (AppInfo pack : (List<AppInfo>) packs) {
                        if (!pack.packageName.equals(pkg)) {
                            candidates.add(pack.packageName);
                        }
                    }
                }
                LinearLayout card = addCard();
                boolean counting = false;
                for (String candidate : (ArrayList<String>) candidates) {
                    String subtitle;
                    // The system entry has a fixed subtitle. Every other candidate reads its
                    // memoized countMatches value, and any miss sets counting.
                    if ("default_app".equals(candidate)) {
                        subtitle = getString(R.string.icon_studio_backup_system);
                    } else {
                        Integer count = (Integer) countCache.get(pkg + "|" + candidate);
                        if (count == null) {
                            subtitle = getString(R.string.icon_studio_counting);
                            counting = true;
                        } else {
                            subtitle = getString(R.string.icon_studio_backup_adds, count);
                        }
                    }
                    LinearLayout row = LabelResolver.createRow(this, 0, appLabel(candidate), subtitle, 3);
                    // The checked row is the flow's pending backupPack. Premium packs are drawn
                    // locked but still get a click listener.
                    LabelResolver.setChecked(row, candidate.equals(flow.config.backupPack));
                    LabelResolver.setLocked(row, LabelResolver.isPremiumPack(this, candidate));
                    row.setOnClickListener(new RowActionListener(this, flow, candidate, 8));
                    card.addView(row);
                }
                LabelResolver.finishCard(card);
                LinearLayout.LayoutParams footerParams = fullWidthParams();
                footerParams.topMargin = LabelResolver.dp(this, 10.0F);
                content.addView(createText(getString(R.string.icon_studio_backup_footer), R.dimen.ds_text_caption,
                        R.color.ds_text_tertiary), footerParams);
                // When any count is missing, one task on secondaryExecutor receives the full
                // candidate list and the flow; nothing is queued when every count is cached.
                if (counting) {
                    secondaryExecutor.execute(new TaskRunnable(this, candidates, flow, 17));
                }
            } else if (ordinal == 2) {
                // mask
                boolean external = PackManager.isExternalPack(flow.packageName);
                LinearLayout card = addCard();
                padCard(card);
                String pkg = flow.packageName;
                if (external) {
                    PackPlateInfo plates = packManager.getPlateInfo(pkg);
                    card.addView(createCaption(getString(R.string.icon_studio_from_pack, appLabel(pkg))));
                    // Options are "pack:mix" plus at most six indexed plates. Nine plates give
                    // pack:0 to pack:5 plus mix, seven cells; two plates give three cells. No
                    // plate info, or an empty plate array, shows a caption instead.
                    if (plates != null && plates.plates.length > 0) {
                        ArrayList options = new ArrayList<>();
                        options.add("pack:mix");
                        for (int i = 0; i < Math.min(6, plates.plates.length); i++) {
                            options.add("pack:" + i);
                        }
                        card.addView(createOptionRow(flow, "plates", options));
                    } else {
                        card.addView(createText(getString(R.string.icon_studio_no_plates), R.dimen.ds_text_caption,
                                R.color.ds_text_tertiary), fullWidthParams());
                    }
                    card.addView(createCaption(getString(R.string.icon_studio_from_jarvis)));
                } else {
                    // Packs that are not external get a single caption, with plate wording for the
                    // built-in pack and shape wording for the rest.
                    card.addView(createCaption(getString("jarvis_pack".equals(pkg) ? R.string.icon_studio_plate_shape
                            : R.string.icon_studio_icon_shape)));
                }
                IconPackConfig config = flow.config;
                String shape = config.shape;
                ArrayList shapes = new ArrayList<>();
                // The first nine shared shape keys are always offered. A current "c:" custom shape
                // is appended so the selected shape has a cell in the row.
                String[] keys = ShapeUtils.SHAPE_KEYS;
                for (int i = 0; i < 9; i++) {
                    shapes.add(keys[i]);
                }
                if (shape != null && shape.startsWith("c:")) {
                    shapes.add(shape);
                }
                card.addView(createOptionRow(flow, "shapes", shapes));
                if (external) {
                    card.addView(createCaption(getString(R.string.icon_studio_scope)));
                    // Chip 1 is highlighted when scope is "all", and chip 0 for any other value,
                    // including null.
                    card.addView(buildChipRow(new String[]{getString(R.string.icon_studio_scope_unthemed),
                            getString(R.string.icon_studio_scope_all)}, "all".equals(config.scope) ? 1 : 0,
                            new ScopeToggleListener(flow, 0)));
                    PackPlateInfo plates = packManager.getPlateInfo(pkg);
                    // Gloss controls appear only when the plate info reports a non-zero glossMode.
                    // Chip 0, the on label, is highlighted when gloss is true.
                    if (plates != null && plates.glossMode != 0) {
                        card.addView(createCaption(getString(R.string.icon_studio_gloss)));
                        card.addView(buildChipRow(new String[]{getString(R.string.icon_studio_on),
                                getString(R.string.icon_studio_off)}, !config.gloss ? 1 : 0, new ScopeToggleListener(flow, 1)));
                    }
                }
            } else if (ordinal == 4) {
                // line weight
                LinearLayout card = addCard();
                padCard(card);
                // Cells follow LineWeightStyle.values() order, so index i in cells and allWeights
                // refers to the same weight; the cache loop and the render task both rely on this.
                // Weight cells never carry a crown.
                ViewGroup row = createScrollRow("weights");
                LinearLayout strip = (LinearLayout) row.getChildAt(0);
                LineWeightStyle[] weights = LineWeightStyle.values();
                ArrayList cells = new ArrayList<>();
                for (LineWeightStyle weight : weights) {
                    cells.add(createOptionCell(strip, weight == flow.weight, false, weightLabel(weight),
                            new StateUpdateAction(flow, 3, weight)));
                }
                card.addView(row);
                LinearLayout.LayoutParams noteParams = fullWidthParams();
                noteParams.topMargin = LabelResolver.dp(this, 10.0F);
                card.addView(createText(getString(R.string.icon_studio_weight_note), R.dimen.ds_text_caption,
                        R.color.ds_text_tertiary), noteParams);
                int generation = renderGeneration;
                String pkg = flow.packageName;
                IconPackConfig config = flow.config.copy();
                LineWeightStyle[] allWeights = LineWeightStyle.values();
                ArrayList components = new ArrayList<>(componentNames);
                for (int i = 0; i < allWeights.length; i++) {
                    // Every weight is looked up with the flow's current shape, so the cells show
                    // that shape drawn at each weight.
                    Drawable cached = (Drawable) iconCache.get(iconKey(pkg, config, config.shape, allWeights[i]));
                    if (cached != null) {
                        ((ShapeableImageView) cells.get(i)).setImageDrawable(cached);
                    }
                }
                // The task gets the generation captured above, so its results can be compared with
                // renderGeneration after later rebuilds.
                primaryExecutor.execute(new PreviewRenderTask(this, components, allWeights, pkg, config, generation, cells, 3));
            } else {
                // space
                LinearLayout card = addCard();
                padCard(card);
                // Selected is the last index whose value equals
                // IconSizePrefs.insetOf(flow.config.inset), or 0 when none matches.
                int[] insets = IconUtils.values(4);
                String[] labels = new String[insets.length];
                int selected = 0;
                for (int i = 0; i < insets.length; i++) {
                    labels[i] = insetLabel(insets[i]);
                    if (insets[i] == IconSizePrefs.insetOf(flow.config.inset)) {
                        selected = i;
                    }
                }
                card.addView(buildChipRow(labels, selected, new ChipSelectionHandler(flow, insets, 0)));
                // Note selection: "default_app" without a shape gets the space-no-shape text. A
                // pack plate shape with plates and a positive scale shows that scale. Every other
                // case shows no note.
                boolean system = "default_app".equals(flow.packageName);
                IconPackConfig config = flow.config;
                String note;
                if (system && !ShapeUtils.hasShape(config.shape)) {
                    note = getString(R.string.icon_studio_space_no_shape);
                } else {
                    String shape = config.shape;
                    if (shape != null && shape.startsWith("pack:")) {
                        PackPlateInfo plates = packManager.getPlateInfo(flow.packageName);
                        if (plates != null && plates.plates.length > 0) {
                            float scale = plates.scale;
                            if (scale > 0.0F) {
                                // Locale.US keeps a dot as the decimal separator, and two places
                                // are printed, so a scale of 0.8 reads "0.80" on every device.
                                note = getString(R.string.icon_studio_space_pack_scale,
                                        String.format(Locale.US, "%.2f", scale));
                            } else {
                                note = null;
                            }
                        } else {
                            note = null;
                        }
                    } else {
                        note = null;
                    }
                }
                if (note != null) {
                    LinearLayout.LayoutParams noteParams = fullWidthParams();
                    noteParams.topMargin = LabelResolver.dp(this, 10.0F);
                    card.addView(createText(note, R.dimen.ds_text_caption, R.color.ds_text_tertiary), noteParams);
                }
            }
            // The secondary button reads cancel on the first step and back on every later one.
            secondaryButton.setText(flow.stepIndex == 0 ? R.string.icon_studio_cancel : R.string.icon_studio_back);
            // Premium is tested only on the last step, with the same test moveStep applies before
            // saving: a premium shape, or a third-party pack whose backup pack is premium.
            if (flow.stepIndex == flow.steps.size() - 1) {
                String pkg = flow.packageName;
                IconPackConfig config = flow.config;
                if (LabelResolver.isPremiumShape(this, config.shape)
                        || PackManager.isExternalPack(pkg) && LabelResolver.isPremiumPack(this, config.backupPack)) {
                    premium = true;
                }
            }
            // Example: a new three-step setup at index 2 with no premium choice reads apply; when
            // editing it reads save; at index 0 or 1 it reads next.
            primaryButton.setText(flow.stepIndex == flow.steps.size() - 1
                    ? premium ? R.string.icon_studio_unlock
                    : flow.editing ? R.string.icon_studio_save : R.string.icon_studio_apply : R.string.icon_studio_next);
            primaryButton.setBackgroundResource(premium ? R.drawable.ds_button_prime : R.drawable.ds_button_primary);
            primaryButton.setTextColor(getColor(R.color.ds_cta_on));
            // Keeps the dimmed look across rebuilds while a save started by moveStep is running.
            primaryButton.setAlpha(saving ? 0.5F : 1.0F);
        }
        UiUtils.constrainWidth(content);
        UiUtils.constrainWidth(bar);
        // Runs after the new content exists, so the grid follows the flow or saved settings just
        // drawn; the key check makes repeat calls cheap.
        refreshPreview();
        IconStudioState state = activeFlow;
        ScrollView scrollView = scroll;
        // The offset is restored on the next pre-draw pass, after the rebuilt content has been
        // measured. Applying it now could be clamped against the emptied content's height.
        ScrollRestoreTask restore = new ScrollRestoreTask(this, scrollY, state, 2);
        scrollView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(scrollView, restore));
    }

    /**
     * Headers go straight into content, so call order alone decides where they sit relative to the
     * cards.
     */
    public final void addSection(String title) {
        content.addView(LabelResolver.createSectionHeader(this, title));
    }

    /**
     * Labels a size by IconUtils.ordinal: 0 small, 2 large, 3 extra large, and anything else
     * default.
     */
    public final String sizeLabel(int size) {
        int ordinal = IconUtils.ordinal(size);
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    return getString(R.string.icon_size_default);
                }
                return getString(R.string.icon_size_xlarge);
            }
            return getString(R.string.icon_size_large);
        }
        return getString(R.string.icon_size_small);
    }

    /** Moves the open flow by {@code delta} steps; past the last step it applies the flow, before the first it closes it. */
    public final void moveStep(int delta) {
        IconStudioState flow = activeFlow;
        // With no flow open, moving in either direction finishes the activity.
        if (flow == null) {
            finish();
            return;
        }
        // A save in progress freezes navigation, so repeated taps cannot start a second save.
        if (saving) {
            return;
        }
        int current = flow.stepIndex;
        int target = delta + current;
        HashMap scrolls = flow.stepScrolls;
        // The current step's offset is stored before any branch, so coming back to this step
        // restores where the user was.
        scrolls.put(current, scroll.getScrollY());
        if (target < 0) {
            // Row offsets are saved while activeFlow still points at the closing flow. render's
            // own call then finds no flow and only clears the list.
            saveScrollPositions();
            activeFlow = null;
            render(initialScroll);
            return;
        }
        // Example: with three steps, index 2 and delta 1 give target 3, which is past the end and
        // applies the flow. Index 0 with delta -1 gives -1 and closes it.
        if (target >= flow.steps.size()) {
            IconPackConfig config = flow.config;
            // Premium choices open the billing page instead of saving, and the flow stays open at
            // its last step.
            if (LabelResolver.isPremiumShape(this, config.shape)
                    || PackManager.isExternalPack(flow.packageName) && LabelResolver.isPremiumPack(this, config.backupPack)) {
                startActivity(new Intent(this, NewBillingPage.class));
                return;
            }
            // saving is set and the button dimmed before the task is queued, so a tap arriving
            // meanwhile returns at the check above. The task gets a config.copy() taken now rather
            // than the live flow.config.
            saving = true;
            primaryButton.setAlpha(0.5F);
            IconPackConfig snapshot = config.copy();
            primaryExecutor.execute(new TaskRunnable(this, flow, snapshot, 20));
            return;
        }
        flow.stepIndex = target;
        Integer saved = (Integer) scrolls.get(target);
        // A step visited before reopens at its saved offset; a new step opens at the top.
        render(saved != null ? saved : 0);
    }

    /**
     * Labels a step by ordinal: 0 size, 1 backup, 2 mask, 4 weight, and any other value space.
     * render's flow branch and the status rows use the same mapping.
     */
    public final String stepLabel(StudioStep step) {
        int ordinal = step.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        return getString(R.string.icon_studio_step_space);
                    }
                    return getString(R.string.icon_studio_step_weight);
                }
                return getString(R.string.icon_studio_step_mask);
            }
            return getString(R.string.icon_studio_step_backup);
        }
        return getString(R.string.icon_studio_step_size);
    }

    /**
     * Makes an uppercase caption with 0.1em letter spacing, 12dp above and 6dp below. The params
     * are set on the view itself, so callers can add it without passing any.
     */
    public final TextView createCaption(String text) {
        TextView view = createText(text, R.dimen.ds_text_caption, R.color.ds_text_tertiary);
        view.setAllCaps(true);
        view.setLetterSpacing(0.1F);
        LinearLayout.LayoutParams params = fullWidthParams();
        params.topMargin = LabelResolver.dp(this, 12.0F);
        params.bottomMargin = LabelResolver.dp(this, 6.0F);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Adds a 68dp-wide cell (a 44dp image frame over a single-line label) to strip and returns the
     * image rather than the cell. Callers collect these images and later fill them with rendered
     * previews. Selection only changes the background. A premium cell gets a 16dp crown badge in
     * the frame's bottom end corner, and a tap runs action through a ClickActionListener.
     */
    public final ShapeableImageView createOptionCell(LinearLayout strip, boolean selected, boolean premium, String label,
                                                     Runnable action) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = LabelResolver.dp(this, 6.0F);
        cell.setPadding(0, padding, 0, padding);
        if (selected) {
            cell.setBackgroundResource(R.drawable.ds_card_selected);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LabelResolver.dp(this, 68.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = LabelResolver.dp(this, 4.0F);
        strip.addView(cell, params);
        ViewGroup frame = new FrameLayout(this);
        int side = LabelResolver.dp(this, 44.0F);
        cell.addView(frame, new LinearLayout.LayoutParams(side, side));
        ShapeableImageView image = new ShapeableImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(image, new FrameLayout.LayoutParams(side, side));
        if (premium) {
            ImageView crown = new ImageView(this);
            crown.setImageResource(R.drawable.d_crown);
            crown.setBackgroundResource(R.drawable.ds_badge_crown);
            int crownPadding = LabelResolver.dp(this, 3.0F);
            crown.setPadding(crownPadding, crownPadding, crownPadding, crownPadding);
            int crownSize = LabelResolver.dp(this, 16.0F);
            frame.addView(crown, new FrameLayout.LayoutParams(crownSize, crownSize, Gravity.BOTTOM | Gravity.END));
        }
        TextView text = createText(label, R.dimen.ds_text_caption, R.color.ds_text_secondary);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = LabelResolver.dp(this, 4.0F);
        cell.addView(text, textParams);
        cell.setOnClickListener(new ClickActionListener(this, 21, action));
        return image;
    }
}
