/*
 * Receives the premium feed's result (PremiumThemeFeed.load) on a network thread and hands it to
 * the catalog on the UI thread: the list into premiumThemes, or premiumOffline on failure; then
 * the catalog rebuilds.
 */
package unnamed;

import java.util.List;

import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.themes.JarvisTheme;

public final class ThemeLoadCallback implements zennotec.launcher.jarvis.themes.ThemeManager.ThemeCallback {
    public final ThemeCatalogActivity activity;

    public ThemeLoadCallback(ThemeCatalogActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(List<JarvisTheme> themes) {
        activity.runOnUiThread(() -> {
            activity.premiumThemes = themes;
            activity.refreshContent();
        });
    }

    public void onFailed() {
        activity.runOnUiThread(() -> {
            activity.premiumOffline = true;
            activity.refreshContent();
        });
    }
}
