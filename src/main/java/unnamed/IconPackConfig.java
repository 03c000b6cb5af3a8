/*
 * One pack's icon recipe: shape key ("none", a built-in shape, "c:..." custom, "pack:N" plate or
 * "pack:mix"), inset level, gloss, scope ("all" or unthemed only) and backup pack. Saved in the app
 * prefs under "icon_recipe_<pack>" and memoized in cache; callers edit a copy().
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import zennotec.launcher.jarvis.MyApplication;

public class IconPackConfig {
    /** packageName -> last loaded or saved config. */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public String shape = "none";
    public int inset;
    public boolean gloss;
    public String scope = "unthemed";
    public String backupPack = "default_app";

    public static IconPackConfig load(Context context, String pkg) {
        IconPackConfig config = (IconPackConfig) cache.get(pkg);
        if (config != null) return config;
        config = new IconPackConfig();
        String saved = MyApplication.getPrefs(context).getString("icon_recipe_" + pkg, null);
        if (saved != null) {
            String[] f = saved.split("\\|", -1);
            config.shape = f[0];
            config.inset = Integer.parseInt(f[1]);
            config.gloss = Boolean.parseBoolean(f[2]);
            config.scope = f[3];
            config.backupPack = f[4];
        }
        cache.put(pkg, config);
        return config;
    }

    public static void save(Context context, String pkg, IconPackConfig config) {
        String value = config.shape + "|" + config.inset + "|" + config.gloss + "|" + config.scope + "|" + config.backupPack;
        MyApplication.getPrefs(context).edit().putString("icon_recipe_" + pkg, value).apply();
        cache.put(pkg, config.copy());
    }

    public IconPackConfig copy() {
        IconPackConfig c = new IconPackConfig();
        c.shape = shape;
        c.inset = inset;
        c.gloss = gloss;
        c.scope = scope;
        c.backupPack = backupPack;
        return c;
    }

    /** N of a "pack:N" shape; -1 for "pack:mix" and every other shape. */
    public int plateIndex() {
        try {
            return Integer.parseInt(shape.substring(5));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
