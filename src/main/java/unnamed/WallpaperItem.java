/*
 * A wallpaper of the theme screen's feed. type is "static", "live" or "parallax"; original and thumb
 * name the full image and its preview, thumbPath a local thumbnail. A paid wallpaper needs pro.
 */
package unnamed;

import android.content.Context;

public class WallpaperItem {
    public String type;
    public String id;
    public String thumb;
    public String original;
    public String thumbPath;
    public String size;
    public String price;
    public float depth;
    public boolean isPaid;

    /** True for a paid wallpaper while the user has no pro. */
    public boolean requiresUpgrade(Context context) {
        return isPaid && !AppUtils.isProUser(context);
    }
}
