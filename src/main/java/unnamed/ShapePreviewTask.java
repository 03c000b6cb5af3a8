/*
 * Renders the shape option cells of a flow step off the UI thread: the first preview app drawn in
 * each shape, memoized in the studio's iconCache. Cells of a rebuild older than the studio's
 * renderGeneration are left alone.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

/**
 * Renders on the thread that runs it and posts all view changes to mainHandler.
 */
public class ShapePreviewTask implements Runnable {
    public final IconStudioActivity activity;
    public final List components;
    public final String pkg;
    public final List shapes;
    public final IconPackConfig config;
    public final LineWeightStyle weight;
    /**
     * renderGeneration as it was when the cells were built; any later rebuild makes it differ, and
     * then the cells are stale.
     */
    public final int generation;
    public final List cells;

    public ShapePreviewTask(IconStudioActivity activity, List components, String pkg, List shapes, IconPackConfig config,
                           LineWeightStyle weight, int generation, List cells) {
        this.activity = activity;
        this.components = components;
        this.pkg = pkg;
        this.shapes = shapes;
        this.config = config;
        this.weight = weight;
        this.generation = generation;
        this.cells = cells;
    }

    @Override
    public void run() {
        // With no preview app there is nothing to render, and the cells keep what they show.
        if (components.isEmpty()) return;
        ComponentName sample = (ComponentName) components.get(0);
        ArrayList<Drawable> icons = new ArrayList<>();
        for (Object shape : shapes) {
            // Checked before each shape, so a newer rebuild stops the remaining renders early.
            if (generation != activity.renderGeneration) return;
            // The key combines package, config, shape and weight, so each shape gets its own cache
            // entry.
            String key = IconStudioActivity.iconKey(pkg, config, (String) shape, weight);
            Drawable icon = (Drawable) activity.iconCache.get(key);
            if (icon == null) {
                // Renders from a copy so that setting the shape does not change the shared config.
                IconPackConfig c = config.copy();
                c.shape = (String) shape;
                icon = IconUtils.render(activity, pkg, sample, c, weight);
                activity.iconCache.put(key, icon);
            }
            icons.add(icon);
        }
        // Views are touched only on the main thread; generation is checked again because a rebuild
        // can happen between rendering and this post.
        activity.mainHandler.post(() -> {
            if (generation != activity.renderGeneration) return;
            for (int i = 0; i < icons.size(); i++) {
                // icons holds one entry per shape in shapes order, so cells must hold at least
                // that many views in the same order.
                ShapeableImageView cell = (ShapeableImageView) cells.get(i);
                cell.setImageDrawable(icons.get(i));
                // Only the default_app icons are clipped to each shape; for other packs the cell
                // clips to "none", which gives straight corners.
                cell.setShapeAppearanceModel(ShapeUtils.shapeModel("default_app".equals(pkg) ? (String) shapes.get(i) : "none"));
            }
        });
    }
}
