/*
 * Preview screen of a live wallpaper, started with the extras wall_path and wall_thum (and for feed
 * items wall_size, wall_price; for own clips own_clip_id). Shows the thumbnail file wall_thum, with
 * the size and price above it.
 */
package zennotec.launcher.jarvis.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import unnamed.BaseActivity;

public class LiveWallpaperPreview extends BaseActivity {
    public ImageView image;
    public TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        info = new TextView(this);
        String size = getIntent().getStringExtra("wall_size");
        info.setText(size == null ? "" : size + "  " + getIntent().getStringExtra("wall_price"));
        root.addView(info);
        image = new ImageView(this);
        Glide.with(this).load(getIntent().getStringExtra("wall_thum")).into(image);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }
}
