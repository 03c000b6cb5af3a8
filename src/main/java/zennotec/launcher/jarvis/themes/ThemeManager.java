/*
 * Hands theme lists to the screens that wait for them (TaskRunnable2 case 6).
 */
package zennotec.launcher.jarvis.themes;

import java.util.List;

public final class ThemeManager {
    /** A screen that takes a theme list. */
    public interface ThemeCallback {
        void onLoaded(List<JarvisTheme> themes);
    }

    public static void notifyThemes(ThemeCallback callback, List<JarvisTheme> themes) {
        callback.onLoaded(themes);
    }
}
