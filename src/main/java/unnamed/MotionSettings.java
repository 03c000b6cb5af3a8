/*
 * The system's animation setting: motion counts as reduced when animator durations are scaled to 0.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class MotionSettings {
    public final float animatorScale;

    private MotionSettings(float animatorScale) {
        this.animatorScale = animatorScale;
    }

    /** Without a context the system default (scale 1) applies. */
    public static MotionSettings forContext(Context context) {
        return new MotionSettings(context == null ? 1f
                : Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f));
    }

    public boolean isReduced() {
        return animatorScale == 0f;
    }
}
