/*
 * Window and header helpers of the settings screens: edge-to-edge window with the system bars'
 * insets as padding, and a header row (back button, title, subtitle, badge) that lifts while the
 * body below it is scrolled.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import zennotec.launcher.jarvis.R;

public final class ViewUtils {
    public static void setupWindow(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /** The header gets an elevation while body is scrolled away from its top. */
    public static void linkHeader(View header, View body) {
        float lift = 4 * header.getResources().getDisplayMetrics().density;
        body.setOnScrollChangeListener((v, x, y, oldX, oldY) -> header.setElevation(y > 0 ? lift : 0));
    }

    /**
     * Fills the header: back button (onBack), title, subtitle and the dsHeaderVersion badge; a null
     * text hides its view. The back button and titles are added to the header on the first call.
     */
    public static void bindHeader(View header, CharSequence title, CharSequence subtitle,
                                  CharSequence badge, Runnable onBack) {
        ViewGroup group = (ViewGroup) header;
        TextView titleView = header.findViewWithTag("header_title");
        if (titleView == null) {
            float density = header.getResources().getDisplayMetrics().density;
            ImageView back = new ImageView(header.getContext());
            back.setTag("header_back");
            back.setImageResource(R.drawable.abc_ic_ab_back_material);
            back.setColorFilter(header.getContext().getColor(R.color.ds_text_primary));
            back.setScaleType(ImageView.ScaleType.CENTER);
            back.setContentDescription(header.getContext().getString(R.string.abc_action_bar_up_description));
            group.addView(back, 0, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            LinearLayout titles = new LinearLayout(header.getContext());
            titles.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(header.getContext());
            titleView.setTag("header_title");
            titleView.setTextColor(header.getContext().getColor(R.color.ds_text_primary));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(null, Typeface.BOLD);
            titles.addView(titleView);
            TextView subtitleView = new TextView(header.getContext());
            subtitleView.setTag("header_subtitle");
            subtitleView.setTextColor(header.getContext().getColor(R.color.ds_text_secondary));
            titles.addView(subtitleView);
            group.addView(titles, 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        titleView.setText(title);
        setOptionalText(header.findViewWithTag("header_subtitle"), subtitle);
        setOptionalText(header.findViewById(R.id.dsHeaderVersion), badge);
        header.findViewWithTag("header_back").setOnClickListener(new ActionClickListener(7, onBack));
    }

    static void setOptionalText(TextView view, CharSequence text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Pads root by the system bars, so content stays clear of them in the edge-to-edge window. */
    public static void applyInsets(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }
}
