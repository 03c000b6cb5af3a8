/*
 * Whether the user may use a theme as it is: free themes always, paid ones only with Prime.
 */
package zennotec.launcher.jarvis.themes;

import android.content.Context;

import unnamed.AppUtils;

public final class PremiumThemeLook {
    public static boolean isEntitled(Context context, JarvisTheme theme) {
        return !theme.isPaid() || AppUtils.isPrime(context);
    }
}
