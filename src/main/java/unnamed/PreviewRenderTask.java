/*
 * Renders icon previews off the UI thread. Grid form: up to 8 apps (components, then extras) for
 * the preview grid with their labels and the pack's coverage line, dropped when a newer request
 * (previewRequestId) was made. Weight form (kind 3): the first app at each line weight for the
 * weight cells, dropped when the screen was rebuilt since (renderGeneration).
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.icons.IconStudioActivity;

/**
 * Two public constructors pick the form. The grid one fixes kind 0 and stores the request id, and
 * the weight one stores the caller's kind and the generation; each leaves the other form's fields
 * null. run renders on the calling thread, reusing or filling the activity's iconCache under
 * string keys, then posts a view update to mainHandler. The update checks the id again, because a
 * newer request or rebuild can arrive while rendering runs.
 */
public class PreviewRenderTask implements Runnable {
    public final IconStudioActivity activity;
    public final int kind;
    /** previewRequestId of the grid form, renderGeneration of the weight form. */
    public final int id;
    public final List components;
    public final List extras;
    public final LineWeightStyle[] weights;
    public final String pkg;
    public final LineWeightStyle weight;
    public final IconPackConfig config;
    public final List cells;

    public PreviewRenderTask(IconStudioActivity activity, int requestId, List components, List extras, String pkg,
                             LineWeightStyle weight, IconPackConfig config) {
        this(activity, 0, requestId, components, extras, null, pkg, weight, config, null);
    }

    public PreviewRenderTask(IconStudioActivity activity, List components, LineWeightStyle[] weights, String pkg,
                             IconPackConfig config, int generation, List cells, int kind) {
        this(activity, kind, generation, components, null, weights, pkg, null, config, cells);
    }

    private PreviewRenderTask(IconStudioActivity activity, int kind, int id, List components, List extras,
                              LineWeightStyle[] weights, String pkg, LineWeightStyle weight, IconPackConfig config, List cells) {
        this.activity = activity;
        this.kind = kind;
        this.id = id;
        this.components = components;
        this.extras = extras;
        this.weights = weights;
        this.pkg = pkg;
        this.weight = weight;
        this.config = config;
        this.cells = cells;
    }

    @Override
    public void run() {
        IconStudioActivity a = activity;
        ArrayList<Drawable> icons = new ArrayList<>();
        if (kind == 3) {
            // With no component there is no app to render, so nothing is posted and the cells keep
            // their current images.
            if (components.isEmpty()) return;
            for (LineWeightStyle w : weights) {
                // Checked before every render, so a stale pass stops at once instead of rendering
                // the remaining weights.
                if (id != a.renderGeneration) return;
                // This key names no component, so a weight icon is cached per pack, config, shape
                // and weight only.
                String key = IconStudioActivity.iconKey(pkg, config, config.shape, w);
                Drawable icon = (Drawable) a.iconCache.get(key);
                if (icon == null) a.iconCache.put(key, icon = IconUtils.render(a, pkg, (ComponentName) components.get(0), config, w));
                icons.add(icon);
            }
            // Icons are in weights order, and cell i receives icon i, so cells needs at least as
            // many entries as weights.
            a.mainHandler.post(() -> {
                if (id != a.renderGeneration) return;
                for (int i = 0; i < icons.size(); i++) ((ShapeableImageView) cells.get(i)).setImageDrawable(icons.get(i));
            });
            return;
        }
        // Components come first, so extras only fill slots left over: 6 components and 5 extras
        // render the 6 components and the first 2 extras.
        ArrayList<ComponentName> apps = new ArrayList<>(components);
        apps.addAll(extras);
        ArrayList<String> labels = new ArrayList<>();
        PackageManager pm = a.getPackageManager();
        for (int i = 0; i < apps.size() && i < 8; i++) {
            if (id != a.previewRequestId) return;
            ComponentName c = apps.get(i);
            // The grid key adds the backup pack and the component to the weight-style key, so each
            // app under each backup choice is cached separately.
            String key = IconStudioActivity.iconKey(pkg, config, config.shape, weight) + "|" + config.backupPack + "|" + c.flattenToShortString();
            Drawable icon = (Drawable) a.iconCache.get(key);
            if (icon == null) a.iconCache.put(key, icon = IconUtils.render(a, pkg, c, config, weight));
            icons.add(icon);
            try {
                labels.add(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(c.getPackageName(), 0))));
            } catch (PackageManager.NameNotFoundException e) {
                labels.add(c.getPackageName());
            }
        }
        // Coverage is read only for external packs, from packInfoCache; a null result, also when
        // nothing is cached yet, hides the coverage line.
        PackStats stats = PackManager.isExternalPack(pkg) ? (PackStats) a.packInfoCache.get(pkg) : null;
        a.mainHandler.post(() -> {
            if (id != a.previewRequestId) return;
            // Every slot is written. With 3 rendered apps, slots from index 3 on get no drawable
            // and an empty label, clearing a previous grid.
            for (int i = 0; i < a.previewImages.length; i++) {
                a.previewImages[i].setImageDrawable(i < icons.size() ? icons.get(i) : null);
                // Only the "default_app" pack is clipped to the configured shape; other packs get
                // shape "none".
                a.previewImages[i].setShapeAppearanceModel(ShapeUtils.shapeModel("default_app".equals(pkg) ? config.shape : "none"));
                a.previewLabels[i].setText(i < labels.size() ? labels.get(i) : "");
            }
            a.coverageText.setVisibility(stats == null ? View.GONE : View.VISIBLE);
            if (stats != null) a.coverageText.setText(a.getString(R.string.icon_studio_matches, stats.themedCount, stats.totalCount));
        });
    }
}
