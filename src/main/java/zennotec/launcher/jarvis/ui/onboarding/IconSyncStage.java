/*
 * The icon-sync stage of onboarding: at step 6 it shows a row of the apps' own icons and a row
 * of their synced icons of the built-in pack (TaskRunnable 22); the synced row is at full strength, the other dimmed.
 */
package zennotec.launcher.jarvis.ui.onboarding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class IconSyncStage {
    public final Context context;
    public final LinearLayout originalRow;
    public final LinearLayout jarvisRow;
    public int currentStep;

    public IconSyncStage(Context context) {
        this.context = context;
        originalRow = new LinearLayout(context);
        jarvisRow = new LinearLayout(context);
    }

    public void fillRow(LinearLayout row, List icons, boolean synced) {
        row.removeAllViews();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (Drawable icon : (List<Drawable>) icons) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            image.setAlpha(synced ? 1f : 0.5f);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }
}
