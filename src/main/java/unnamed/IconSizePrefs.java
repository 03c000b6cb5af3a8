/*
 * Icon-size settings: level 1..4 stored by preset name, its scale, the inset level.
 */
package unnamed;

import android.content.Context;

import zennotec.launcher.jarvis.MyApplication;

public final class IconSizePrefs {
    /** Icon size levels 1..4 by their stored "icon_size_preset" name, and the scale of each. */
    public static final String[] PRESETS = {"small", "default", "large", "xlarge"};
    private static final float[] SCALES = {0.85F, 1.0F, 1.15F, 1.3F};

    /** The stored icon size level, 2 (default) when none is stored. */
    public static int getIconSize(Context context) {
        String name = MyApplication.getPrefs(context).getString("icon_size_preset", PRESETS[1]);
        for (int i = 0; i < PRESETS.length; i++) if (PRESETS[i].equals(name)) return i + 1;
        return 2;
    }

    public static String presetName(int size) {
        return PRESETS[IconUtils.ordinal(size) < 0 ? 1 : IconUtils.ordinal(size)];
    }

    public static float scaleFor(int size) {
        return SCALES[IconUtils.ordinal(size) < 0 ? 1 : IconUtils.ordinal(size)];
    }

    /** The inset level 1..4 of a stored inset; 0 (never chosen) is the default level 2. */
    public static int insetOf(int inset) {
        return IconUtils.ordinal(inset) < 0 ? 2 : inset;
    }
}
