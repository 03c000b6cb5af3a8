/*
 * Preview of one theme of the theme server (extra_theme). A theme already on disk is loaded from
 * its folder; otherwise TaskRunnable2 case 7 downloads and unzips its archive off the UI thread,
 * showing the progress in progressText over the downloadOverlay, and case 9 loads the folder.
 * Apply makes it the selected theme and returns, or opens the billing page for a theme not yet paid.
 */
package zennotec.launcher.jarvis.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.function.Consumer;

import unnamed.BaseActivity;
import unnamed.TaskRunnable2;
import zennotec.launcher.jarvis.MyApplication;
import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.PremiumThemeLook;

public class ThemePreviewActivity extends BaseActivity {
    public JarvisTheme theme;
    public Context appContext;
    public View downloadOverlay;
    public TextView progressText, nameText;
    public ImageView previewImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        theme = (JarvisTheme) getIntent().getSerializableExtra("extra_theme");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(this);
        nameText.setText(theme.getName());
        content.addView(nameText);
        Button apply = new Button(this);
        apply.setText(R.string.theme_apply);
        apply.setOnClickListener(v -> {
            if (PremiumThemeLook.isEntitled(this, theme)) {
                MyApplication.getPrefs(this).edit().putString("selected_theme_id", theme.getId()).apply();
                finish();
            } else {
                startActivity(new Intent(this, NewBillingPage.class));
            }
        });
        content.addView(apply);
        previewImage = new ImageView(this);
        previewImage.setAdjustViewBounds(true);
        content.addView(previewImage);
        LinearLayout overlay = new LinearLayout(this);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0xCC000000);
        overlay.addView(new ProgressBar(this));
        progressText = new TextView(this);
        progressText.setTextColor(0xFFFFFFFF);
        overlay.addView(progressText);
        downloadOverlay = overlay;
        FrameLayout root = new FrameLayout(this);
        root.addView(content);
        root.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        File themeDir = new File(new File(getFilesDir(), "jarvis_themes"), theme.getId());
        if (new File(themeDir, "theme.json").isFile()) {
            loadTheme(themeDir, true);
        } else {
            Consumer<File> onComplete = dir -> new TaskRunnable2(this, 9, dir).run();
            new Thread(new TaskRunnable2(this, 7, onComplete)).start();
        }
    }

    /** Shows the unzipped theme folder; fromDisk reads the theme's details from its theme.json. */
    public void loadTheme(File dir, boolean fromDisk) {
        if (fromDisk) {
            try (Reader reader = new FileReader(new File(dir, "theme.json"))) {
                JarvisTheme saved = new Gson().fromJson(reader, JarvisTheme.class);
                if (saved != null) theme = saved;
            } catch (Exception e) {
                Log.w("ThemePreview", "Unreadable theme.json", e);
            }
        }
        downloadOverlay.setVisibility(View.GONE);
        nameText.setText(theme.getName());
        File[] images = dir.listFiles((d, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (images != null && images.length > 0) {
            previewImage.setImageBitmap(BitmapFactory.decodeFile(images[0].getPath()));
        }
    }
}
