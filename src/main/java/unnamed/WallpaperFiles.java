/*
 * The app's own wallpaper files: those in the files/own_wallpapers folder. Only these may be
 * deleted from the wallpaper preview (TaskRunnable2 case 3).
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class WallpaperFiles {
    public static File ownDir(Context context) {
        return new File(context.getFilesDir(), "own_wallpapers");
    }

    public static boolean isDeletable(Context context, String path) {
        if (path == null) return false;
        try {
            File file = new File(path).getCanonicalFile();
            return file.isFile() && ownDir(context).getCanonicalFile().equals(file.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }
}
