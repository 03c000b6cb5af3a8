/*
 * Preview screen of a parallax wallpaper, started with the extras original, depth, thumb, is_paid
 * and id.
 */
package zennotec.launcher.jarvis.activities;

import unnamed.BaseActivity;

public class ParallaxPreviewActivity extends BaseActivity {
}
