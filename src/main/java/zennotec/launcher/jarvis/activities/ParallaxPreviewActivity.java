/*
 * Preview screen of a parallax wallpaper, started with the extras original, depth, thumb, is_paid
 * and id. Shows the image at the address thumb.
 */
package zennotec.launcher.jarvis.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import unnamed.AppUtils;
import unnamed.BaseActivity;

public class ParallaxPreviewActivity extends BaseActivity {
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        Glide.with(this).load(AppUtils.serverUrl(getIntent().getStringExtra("thumb"))).into(image);
        setContentView(image);
    }
}
