/*
 * The catalog's taps, by code: 0 header back, 1 studio, 2 all preset tones, 3 prime call to
 * action (billing page), 4 all premium themes, 5 retry the premium feed.
 */
package unnamed;

import android.content.Intent;

import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.settings.PremiumThemesActivity;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.settings.ThemeStudioActivity;
import zennotec.launcher.jarvis.settings.ToneThemesActivity;
import zennotec.launcher.jarvis.themes.PremiumThemeFeed;

/**
 * Runs one catalog tap against the given ThemeCatalogActivity. Codes 1 to 4 each start another
 * screen on top of the catalog. Code 0 goes through the back-press dispatcher, so registered back
 * callbacks get their turn before the activity finishes. An unknown code does nothing.
 */
public final class CatalogAction implements Runnable {
    public final ThemeCatalogActivity activity;
    public final int code;

    public CatalogAction(ThemeCatalogActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                activity.startActivity(new Intent(activity, ThemeStudioActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, ToneThemesActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, NewBillingPage.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, PremiumThemesActivity.class));
                break;
            case 5:
                // Skeletons while the feed loads again.
                activity.premiumOffline = false;
                // The offline flag is cleared before the rebuild, so the rebuilt content no longer
                // shows the offline state while the request is pending.
                activity.refreshContent();
                // Uses the activity's own loader and tags the request "ThemeCatalog". The result
                // comes back through a ThemeLoadCallback bound to this same activity.
                PremiumThemeFeed.load(activity.loader, "ThemeCatalog", new ThemeLoadCallback(activity));
                break;
        }
    }
}
