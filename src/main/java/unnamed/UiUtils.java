/*
 * Screen chrome for the settings screens: edge-to-edge window, system-bar insets as padding, the
 * header (back arrow and title) and a width cap for wide screens.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import zennotec.launcher.jarvis.R;

public final class UiUtils {
    public static void applyEdgeToEdge(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** The status bar inset goes on top of header's padding, the navigation bar inset under content's. */
    public static void applyInsets(View header, View content) {
        int top = header.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(header, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        InsetsCompat.setInsetsListener(content, new BottomPaddingListener(content.getPaddingBottom()));
    }

    /** Fills header with a back arrow that runs back and the title (the callers give no subtitle or action). */
    public static void setupHeader(View header, String title, String subtitle, View action, Runnable back) {
        ViewGroup group = (ViewGroup) header;
        group.removeAllViews();
        TextView arrow = new TextView(header.getContext());
        arrow.setText("\u2190");
        arrow.setTextSize(22);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(header.getContext().getColor(R.color.ds_text_primary));
        arrow.setContentDescription(header.getContext().getString(R.string.icon_studio_back));
        arrow.setOnClickListener(v -> back.run());
        int side = LabelResolver.dp(header.getContext(), 48);
        group.addView(arrow, new LinearLayout.LayoutParams(side, side));
        TextView titleView = new TextView(header.getContext());
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTextColor(header.getContext().getColor(R.color.ds_text_primary));
        group.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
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
