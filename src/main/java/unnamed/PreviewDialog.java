/*
 * The icon preview dialog: two rows of icons, the apps' original icons (drawn greyed) and the
 * same apps in the built-in pack; TaskRunnable 21 fills them once the icons are loaded.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import zennotec.launcher.jarvis.R;

/**
 * Builds a vertical layout holding two empty horizontal rows, one with the original-row id and one
 * with the jarvis-row id. fillRow later looks a row up by that id and replaces its contents with
 * one square image per drawable, so it only works on a dialog whose constructor has set this
 * layout.
 */
public class PreviewDialog extends Dialog {
    public final Activity activity;

    public PreviewDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout original = new LinearLayout(activity);
        original.setId(R.id.original_preview_row);
        layout.addView(original);
        LinearLayout jarvis = new LinearLayout(activity);
        jarvis.setId(R.id.jarvis_preview_row);
        layout.addView(jarvis);
        setContentView(layout);
    }

    /**
     * The row is found by id in the content view, so rowId must be one of the two ids set in the
     * constructor.
     */
    public void fillRow(int rowId, List icons, boolean original) {
        LinearLayout row = findViewById(rowId);
        // Clearing first means a second call for the same row replaces its icons instead of
        // appending to them.
        row.removeAllViews();
        // 48 dp in pixels: at density 2.0 each icon gets a 96 by 96 px slot.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (Drawable icon : (List<Drawable>) icons) {
            ImageView image = new ImageView(activity);
            image.setImageDrawable(icon);
            if (original) {
                ColorMatrix grey = new ColorMatrix();
                // Saturation 0 makes the matrix a greyscale conversion, applied only to the
                // original row.
                grey.setSaturation(0);
                image.setColorFilter(new ColorMatrixColorFilter(grey));
            }
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }
}
