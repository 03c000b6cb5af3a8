/*
 * A live-wallpaper clip the user made: its id, the video file and the local thumbnail file.
 */
package unnamed;

import java.io.File;

public class WallpaperClip {
    public final String clipId;
    public final File sourceFile;
    public final File localFile;

    public WallpaperClip(String clipId, File sourceFile, File localFile) {
        this.clipId = clipId;
        this.sourceFile = sourceFile;
        this.localFile = localFile;
    }
}
