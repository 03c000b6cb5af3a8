/*
 * Holder of the own-clips page for the clip views' taps.
 */
package zennotec.launcher.jarvis.fragments;

public class LiveWallpaperHost {
    public final LiveWallpaperFragment fragment;

    public LiveWallpaperHost(LiveWallpaperFragment fragment) {
        this.fragment = fragment;
    }
}
