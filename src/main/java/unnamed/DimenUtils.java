/*
 * Pixel sizes and styled text for the promo cards; lastPromoPackage remembers the card shown last
 * so a rebuild starts on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class DimenUtils {
    public static String lastPromoPackage;

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static TextView createText(Context context, int textRes, int color, int sizeSp, Typeface font) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setTypeface(font);
        return view;
    }
}
