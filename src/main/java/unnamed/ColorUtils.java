/*
 * Colour arithmetic: a colour with another alpha, and a mix of two colours.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** from mixed with to by fraction (0 = from, 1 = to). */
    public static int blend(float fraction, int from, int to) {
        float f = 1 - fraction;
        return Color.argb(Math.round(Color.alpha(from) * f + Color.alpha(to) * fraction),
                Math.round(Color.red(from) * f + Color.red(to) * fraction),
                Math.round(Color.green(from) * f + Color.green(to) * fraction),
                Math.round(Color.blue(from) * f + Color.blue(to) * fraction));
    }
}
