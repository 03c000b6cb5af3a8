/*
 * Renders a built-in pack's row icon (one sample app with the pack's saved config) off the UI
 * thread, keeps it in the studio's packIconCache and shows it.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class IconLoadTask implements Runnable {
    public final IconStudioActivity activity;
    public final ComponentName sample;
    public final String pkg;
    public final IconPackConfig config;
    public final ImageView icon;

    public IconLoadTask(IconStudioActivity activity, ComponentName sample, String pkg, IconPackConfig config, ImageView icon) {
        this.activity = activity;
        this.sample = sample;
        this.pkg = pkg;
        this.config = config;
        this.icon = icon;
    }

    @Override
    public void run() {
        Drawable d = IconUtils.render(activity, pkg, sample, config, LineWeightStyle.current(activity));
        activity.packIconCache.put(pkg, d);
        activity.mainHandler.post(() -> icon.setImageDrawable(d));
    }
}
