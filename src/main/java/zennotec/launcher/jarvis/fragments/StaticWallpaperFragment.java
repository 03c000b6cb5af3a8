/*
 * The static wallpapers page. It keeps the list of own wallpapers (WallpaperFiles.ownDir) and shows
 * progressView while an own photo is being imported; the import's result (TaskRunnable2 case 2)
 * opens the preview, after which the own list is reloaded on return, as the preview may delete.
 */
package zennotec.launcher.jarvis.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.WallpaperFiles;

public class StaticWallpaperFragment extends Fragment {
    public boolean importing;
    public Context hostContext;
    public View progressView;
    public final List<File> ownWallpapers = new ArrayList<>();
    public boolean reloadOnResume = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(hostContext);
        progressView = new ProgressBar(hostContext);
        progressView.setVisibility(importing ? View.VISIBLE : View.GONE);
        root.addView(progressView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!reloadOnResume) return;
        reloadOnResume = false;
        ownWallpapers.clear();
        File[] files = WallpaperFiles.ownDir(hostContext).listFiles(File::isFile);
        if (files != null) ownWallpapers.addAll(Arrays.asList(files));
    }

    public boolean isAlive() {
        return isAdded() && !isRemoving();
    }

    public Activity hostActivity() {
        return getActivity();
    }

    /** A preview is opening from here: reload the own list when the page shows again. */
    public void openPreview() {
        reloadOnResume = true;
    }
}
