/*
 * Screen chrome for the icon screens: the window and header of ViewUtils, the status and
 * navigation bar insets on a header and its content, and a width cap for wide screens.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

public final class UiUtils {
    public static void applyEdgeToEdge(Activity activity) {
        ViewUtils.setupWindow(activity);
    }

    /** The status bar inset goes on top of header's padding, the navigation bar inset under content's. */
    public static void applyInsets(View header, View content) {
        int top = header.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(header, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(content, new BottomPaddingListener(content.getPaddingBottom()));
    }

    /** The header of ViewUtils.bindHeader, without a badge (the callers give no action). */
    public static void setupHeader(View header, String title, String subtitle, View action, Runnable back) {
        ViewUtils.bindHeader(header, title, subtitle, null, back);
    }

    /** On screens wider than 640dp the view keeps 640dp, centred. */
    public static void constrainWidth(View view) {
        int max = LabelResolver.dp(view.getContext(), 640);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null || view.getResources().getDisplayMetrics().widthPixels <= max) return;
        p.width = max;
        if (p instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) p).gravity = Gravity.CENTER_HORIZONTAL;
        if (p instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) p).gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(p);
    }
}
