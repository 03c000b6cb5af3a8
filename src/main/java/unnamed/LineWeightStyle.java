/*
 * Stroke weight of the built-in line icons, stored under "icon_line_weight" by key; stroke is the
 * line width as a fraction of the icon side.
 */
package unnamed;

import android.content.Context;

import zennotec.launcher.jarvis.MyApplication;

public enum LineWeightStyle {
    EXTRA_THIN("xthin", 0.02F), THIN("thin", 0.035F), MEDIUM("medium", 0.05F), BOLD("bold", 0.075F);

    public final String key;
    public final float stroke;

    LineWeightStyle(String key, float stroke) {
        this.key = key;
        this.stroke = stroke;
    }

    public static LineWeightStyle current(Context context) {
        String key = MyApplication.getPrefs(context).getString("icon_line_weight", MEDIUM.key);
        for (LineWeightStyle w : values()) if (w.key.equals(key)) return w;
        return MEDIUM;
    }
}
