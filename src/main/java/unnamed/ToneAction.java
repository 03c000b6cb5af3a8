/*
 * Opens one tone group (night 0, dawn 1, day 2) of the preset tones; source tells where the tap
 * came from (0 a chip, 1 a tone card).
 */
package unnamed;

import android.content.Intent;

import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;
import zennotec.launcher.jarvis.settings.ToneThemesActivity;

public final class ToneAction implements Runnable {
    public final ThemeCatalogActivity activity;
    public final int tone;
    public final int source;

    public ToneAction(ThemeCatalogActivity activity, int tone, int source) {
        this.activity = activity;
        this.tone = tone;
        this.source = source;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, ToneThemesActivity.class)
                .putExtra(ToneThemesActivity.EXTRA_TONE, tone).putExtra(ToneThemesActivity.EXTRA_SOURCE, source));
    }
}
