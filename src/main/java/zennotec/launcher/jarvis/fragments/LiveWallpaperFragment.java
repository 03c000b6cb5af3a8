/*
 * Page of the user's own live-wallpaper clips. A clip preview opens only while the page is attached
 * and the device supports live wallpapers (canShow).
 */
package zennotec.launcher.jarvis.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

public class LiveWallpaperFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public boolean isAttached() {
        return isAdded();
    }

    public static boolean canShow(LiveWallpaperFragment fragment) {
        return fragment.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }
}
