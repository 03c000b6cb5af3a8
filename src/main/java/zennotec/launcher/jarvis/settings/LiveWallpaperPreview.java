/*
 * Preview screen of a live wallpaper, started with the extras wall_path and wall_thum (and for feed
 * items wall_size, wall_price; for own clips own_clip_id).
 */
package zennotec.launcher.jarvis.settings;

import unnamed.BaseActivity;

public class LiveWallpaperPreview extends BaseActivity {
}
