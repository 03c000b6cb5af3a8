/*
 * The applied preset tone, kept in the app's preferences. Applying a tone also sets the selected
 * theme back to "default" (no downloaded theme), so the catalog marks the tone as applied.
 */
package zennotec.launcher.jarvis.themes.tone;

import android.content.Context;

import zennotec.launcher.jarvis.MyApplication;

public final class ToneThemeManager {
    /** Id of the applied tone, or null while none has been applied. */
    public static String getActiveId(Context context) {
        return MyApplication.getPrefs(context).getString("tone_theme_id", null);
    }

    public static void apply(Context context, JarvisTone tone) {
        MyApplication.getPrefs(context).edit().putString("tone_theme_id", tone.id)
                .putString("selected_theme_id", "default").apply();
    }
}
