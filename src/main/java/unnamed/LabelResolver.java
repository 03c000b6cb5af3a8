/*
 * Builds the settings rows of the icon studio and decides which choices are premium: premium
 * shapes and the built-in pack as a backup are locked while the billing page reports unpaid.
 * Row kinds: 1 plain text, 3 choice (check mark and lock slots), 4 opens something (chevron).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import zennotec.launcher.jarvis.R;

/**
 * Static helpers that build the icon studio's settings rows and decide which choices are locked.
 * createRow lays out a text block plus a trailing slot chosen by kind. setChecked and setLocked
 * find kind-3 slots by their tags, so they expect rows built with kind 3. finishCard runs once a
 * card holds all its rows. The two premium checks return true only while AppUtils.isPrime is
 * false, so everything unlocks once it reports true.
 */
public final class LabelResolver {
    public static final List PREMIUM_SHAPES = Arrays.asList("pack:mix", "teardrop", "cylinder", "cut");

    public static int dp(Context context, float dp) {
        // Rounds to whole pixels; 56 dp at density 3 gives 168 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static boolean isPremiumShape(Context context, String shape) {
        // Besides the listed names, any shape starting with "c:" counts as premium; a null shape
        // never does.
        return shape != null && (PREMIUM_SHAPES.contains(shape) || shape.startsWith("c:")) && !AppUtils.isPrime(context);
    }

    public static boolean isPremiumPack(Context context, String pkg) {
        return "jarvis_pack".equals(pkg) && !AppUtils.isPrime(context);
    }

    /** The activity's label as the system shows it. */
    public static String resolveLabel(Activity activity) {
        // String.valueOf turns a null title into the text "null" rather than throwing.
        return String.valueOf(activity.getTitle());
    }

    /** A row (callers give no iconRes); its child 0 is the text block, the trailing slot last. */
    public static LinearLayout createRow(Context context, int iconRes, String title, String subtitle, int kind) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(context, 56));
        row.setPadding(0, dp(context, 10), 0, dp(context, 10));
        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text block take all width the trailing slot leaves; -2
        // is WRAP_CONTENT.
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(context.getColor(R.color.ds_text_primary));
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ds_text_body));
        text.addView(titleView);
        if (subtitle != null) {
            TextView sub = new TextView(context);
            sub.setText(subtitle);
            sub.setTextColor(context.getColor(R.color.ds_text_secondary));
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ds_text_caption));
            text.addView(sub);
        }
        // The lock starts GONE and takes no space, but the check starts INVISIBLE so its 24 dp
        // slot stays reserved and checked and unchecked rows keep the same width.
        if (kind == 3) {
            ImageView lock = new ImageView(context);
            lock.setImageResource(R.drawable.d_crown);
            lock.setTag("lock");
            lock.setVisibility(View.GONE);
            row.addView(lock, new LinearLayout.LayoutParams(dp(context, 18), dp(context, 18)));
            ImageView check = new ImageView(context);
            check.setImageResource(R.drawable.baseline_check_24);
            check.setTag("check");
            check.setVisibility(View.INVISIBLE);
            row.addView(check, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
        } else if (kind == 4) {
            TextView chevron = new TextView(context);
            chevron.setText("\u203a");
            chevron.setTextSize(22);
            chevron.setTextColor(context.getColor(R.color.ds_text_tertiary));
            row.addView(chevron);
        }
        // Only kinds other than 1 get the theme's selectable background, so plain text rows show
        // no touch feedback.
        if (kind != 1) {
            TypedValue ripple = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
            // resolveAttribute with resolveRefs true yields the drawable's resource id for
            // setBackgroundResource.
            row.setBackgroundResource(ripple.resourceId);
        }
        return row;
    }

    public static void setChecked(View row, boolean checked) {
        row.setSelected(checked);
        // The row must be a kind-3 row from createRow; other rows have no view tagged "check" for
        // this lookup.
        row.findViewWithTag("check").setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setLocked(View row, boolean locked) {
        // Same precondition as setChecked: only kind-3 rows carry the view tagged "lock".
        row.findViewWithTag("lock").setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    /** Puts a hairline divider between the rows of a card. */
    public static void finishCard(LinearLayout card) {
        // Walking backwards keeps earlier indices valid while dividers are inserted. With three
        // rows, i = 2 and then i = 1 give row0, divider, row1, divider, row2, with no divider at
        // either end.
        for (int i = card.getChildCount() - 1; i > 0; i--) {
            View divider = new View(card.getContext());
            divider.setBackgroundColor(card.getContext().getColor(R.color.ds_divider));
            // Full width (-1 is MATCH_PARENT) and 1 dp high.
            card.addView(divider, i, new LinearLayout.LayoutParams(-1, dp(card.getContext(), 1)));
        }
    }

    public static TextView createSectionHeader(Context context, String title) {
        TextView header = new TextView(context);
        header.setText(title);
        header.setAllCaps(true);
        header.setTypeface(null, Typeface.BOLD);
        header.setTextColor(context.getColor(R.color.ds_text_tertiary));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ds_text_caption));
        // 20 dp above the header separates it from the previous card, and 8 dp below keeps it
        // close to its own card.
        header.setPadding(dp(context, 4), dp(context, 20), 0, dp(context, 8));
        return header;
    }
}
