/*
 * Holder of the theme screen's wallpaper page for the feed items' taps.
 */
package zennotec.launcher.jarvis.fragments;

import unnamed.ThemeFragment;

public class ThemeFragmentHost {
    public final ThemeFragment fragment;

    public ThemeFragmentHost(ThemeFragment fragment) {
        this.fragment = fragment;
    }
}
