/*
 * Static helpers over the app's preferences (MyApplication.getPrefs): the purchase state as the
 * billing page reports it, the selected theme, the studio colours, and serverUrl, the one place
 * that reads the "server_url" setting which points the outside addresses at a stand-in server.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.NewBillingPage;

public final class AppUtils {
    /** Setting: base address of a stand-in server (for example http://127.0.0.1:8080/); unset = real hosts. */
    public static final String KEY_SERVER_URL = "server_url";
    /** Studio colour keys, in the order the studio screen lists them, with their defaults. */
    public static final String[] STUDIO_KEYS = {"studio_background", "studio_surface", "studio_text",
            "studio_accent", "studio_secondary"};
    public static final int[] STUDIO_DEFAULTS = {0xFF0B0E12, 0xFF1A1F26, 0xFFF2F4F7, 0xFF4F8CFF, 0xFF9AA4B2};

    /**
     * Maps an outside https address onto the stand-in server when the setting is set:
     * https://HOST/PATH becomes SETTING + HOST/PATH, so each host is a folder of the stand-in.
     */
    public static String serverUrl(String url) {
        String base = MyApplication.getPrefs(MyApplication.instance).getString(KEY_SERVER_URL, "");
        if (base.isEmpty() || !url.startsWith("https://")) return url;
        return (base.endsWith("/") ? base : base + "/") + url.substring("https://".length());
    }

    public static boolean isPrime(Context context) {
        return NewBillingPage.isPurchased();
    }

    /** Id of the applied theme; "default" while a preset tone (not a downloaded theme) is in use. */
    public static String getSelectedThemeId(Context context) {
        return MyApplication.getPrefs(context).getString("selected_theme_id", "default");
    }

    /** Whether weather is shown in metric units: everywhere but where the locale's country uses Fahrenheit. */
    public static boolean isMetric(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return !(country.equals("US") || country.equals("LR") || country.equals("MM"));
    }

    public static int getStudioColor(Context context, int index) {
        return MyApplication.getPrefs(context).getInt(STUDIO_KEYS[index], STUDIO_DEFAULTS[index]);
    }

    public static void setStudioColor(Context context, int index, int color) {
        MyApplication.getPrefs(context).edit().putInt(STUDIO_KEYS[index], color).apply();
    }

    public static int getStudioBackgroundColor(Context context) {
        return getStudioColor(context, 0);
    }

    public static int getStudioSurfaceColor(Context context) {
        return getStudioColor(context, 1);
    }

    public static int getStudioTextColor(Context context) {
        return getStudioColor(context, 2);
    }

    public static int getStudioAccentColor(Context context) {
        return getStudioColor(context, 3);
    }

    public static int getStudioSecondaryColor(Context context) {
        return getStudioColor(context, 4);
    }

    /** Black or white, whichever reads better on the given colour. */
    public static int contrastColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
