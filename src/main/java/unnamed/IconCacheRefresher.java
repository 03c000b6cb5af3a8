/*
 * Drops the loaded icon packs, their stats and the memoized pack configs, so icons are drawn
 * again from the stored settings.
 */
package unnamed;

import android.content.Context;

public final class IconCacheRefresher {
    public static void refresh(Context context) {
        PackManager pm = PackManager.getInstance(context);
        pm.packs.clear();
        pm.statsCache.clear();
        IconPackConfig.cache.clear();
    }
}
