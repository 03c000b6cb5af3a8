/*
 * Catalog tap that carries an object: code 5 (a premium theme card) opens the theme preview for
 * its JarvisTheme by handing on to TaskRunnable2 case 5.
 */
package unnamed;

import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;

public final class PayloadAction implements Runnable {
    public final ThemeCatalogActivity activity;
    public final int code;
    public final Object payload;

    public PayloadAction(ThemeCatalogActivity activity, int code, Object payload) {
        this.activity = activity;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        new TaskRunnable2(activity, code, payload).run();
    }
}
