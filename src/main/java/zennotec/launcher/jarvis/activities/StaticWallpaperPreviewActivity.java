/*
 * Full-screen preview of a static wallpaper: an own wallpaper (wall_local, a file path), which can be
 * deleted from here (TaskRunnable2 case 3), or the one at the address wall_url, with the image at
 * wall_thumb while it loads.
 */
package zennotec.launcher.jarvis.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.TaskRunnable2;
import zennotec.launcher.jarvis.R;

public class StaticWallpaperPreviewActivity extends BaseActivity {
    public ImageView image;
    public Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        String localPath = getIntent().getStringExtra("wall_local");
        if (localPath != null) {
            Glide.with(this).load(new File(localPath)).into(image);
            deleteButton = new Button(this);
            deleteButton.setText(R.string.own_delete);
            deleteButton.setOnClickListener(v -> new TaskRunnable2(this, 3, localPath).run());
            root.addView(deleteButton, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        } else {
            Glide.with(this).load(AppUtils.serverUrl(getIntent().getStringExtra("wall_url")))
                    .thumbnail(Glide.with(this).load(AppUtils.serverUrl(getIntent().getStringExtra("wall_thumb")))).into(image);
        }
        setContentView(root);
    }
}
