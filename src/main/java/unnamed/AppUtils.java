/*
 * Static helpers over the app's preferences (MyApplication.getPrefs): the purchase state as the
 * billing page reports it, the selected theme, the studio colours, and serverUrl, the one place
 * that reads the "server_url" setting which points the outside addresses at a stand-in server.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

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
        if (base.isEmpty() || url == null || !url.startsWith("https://")) return url;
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

    public static boolean isProUser(Context context) {
        return isPrime(context);
    }

    /** Opens the upgrade (billing) page. */
    public static void showUpgradePrompt(Context context) {
        context.startActivity(new Intent(context, NewBillingPage.class));
    }

    /** 0 is the black (AMOLED) look; other modes use the studio colours. */
    public static int getThemeMode(Context context) {
        return MyApplication.getPrefs(context).getInt("theme_mode", 0);
    }

    public static int getSurfaceColor(Context context) {
        return getStudioSurfaceColor(context);
    }

    public static int getTextColor(Context context) {
        return getStudioTextColor(context);
    }

    public static int getAccentColor(Context context) {
        return getStudioAccentColor(context);
    }

    /** The colour with its alpha replaced (0-255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    /** The app font: family named by the "app_font" setting, else the default. */
    public static Typeface getTypeface(Context context) {
        String family = MyApplication.getPrefs(context).getString("app_font", null);
        return family == null ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL);
    }

    public static void applyFont(Context context, TextView view) {
        view.setTypeface(getTypeface(context));
    }

    public static void performHaptic(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void playClick(Context context, View view) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    /** The user with this serial number (see UserManager). */
    public static UserHandle resolveUserHandle(Context context, Long serial) {
        return ((UserManager) context.getSystemService(Context.USER_SERVICE)).getUserForSerialNumber(serial);
    }

    /**
     * Adds "package//class//label" as a line to the pinned apps, or to the home screen's apps when
     * toHome; unique skips a package already there.
     */
    public static void addPinnedApp(Context context, String packageName, String className, String label, boolean unique, boolean toHome) {
        SharedPreferences prefs = MyApplication.getPrefs(context);
        String key = toHome ? "home_pinned_apps" : "pinned_apps";
        String saved = prefs.getString(key, "");
        if (unique && ("\n" + saved).contains("\n" + packageName + "//")) return;
        prefs.edit().putString(key, (saved.isEmpty() ? "" : saved + "\n") + packageName + "//" + className + "//" + label).apply();
    }

    /** Class of the widget the home screen shows ("home_widget"), or null. */
    public static String readSavedPreview(Context context) {
        return MyApplication.getPrefs(context).getString("home_widget", null);
    }

    /** Makes the widget class the one the home screen shows. */
    public static void savePreviewCandidate(Context context, String className) {
        MyApplication.getPrefs(context).edit().putString("home_widget", className).apply();
    }

    /** Apps with their own icon: "ComponentInfo{pkg/cls}" -> icon pack whose icon it uses. */
    public static java.util.Map getIconOverrides(Context context) {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, ?> e : MyApplication.getPrefs(context).getAll().entrySet()) {
            if (e.getKey().startsWith("icon_override:")) map.put(e.getKey().substring(14), e.getValue());
        }
        return map;
    }

    /** Gives the app the pack's icon; a null pack clears it. */
    public static void setIconOverride(Context context, String component, String pack) {
        SharedPreferences.Editor editor = MyApplication.getPrefs(context).edit();
        (pack == null ? editor.remove("icon_override:" + component) : editor.putString("icon_override:" + component, pack)).apply();
    }

    /** Package of the icon pack in use (see PackManager). */
    public static String currentIconPack(Context context) {
        return PackManager.getCurrentPack(context);
    }

    /** The activity's icon from the pack, else fallback. */
    public static Drawable loadAppIcon(Context context, String packageName, String className, String pack, Drawable fallback) {
        Drawable icon = PackManager.findIcon(PackManager.getInstance(context).loadPack(pack), packageName, className);
        return icon != null ? icon : fallback;
    }

    /** Stores whether the chosen icon pack has been applied ("icon_pack_applied"). */
    public static void setIconPackApplied(Context context, boolean applied) {
        MyApplication.getPrefs(context).edit().putBoolean("icon_pack_applied", applied).apply();
    }
}
