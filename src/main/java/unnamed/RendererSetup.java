/*
 * STAND-IN for the renderer that the default TaskRunnable kind sets up (the renderer is not rebuilt
 * here): initSurface makes an off-screen bitmap as the surface, initRenderer a canvas on it.
 * Logging goes under tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class RendererSetup {
    public final String tag;
    public final int width;
    public final int height;
    public Bitmap surface;
    public Canvas canvas;

    public RendererSetup(String tag, int width, int height) {
        this.tag = tag;
        this.width = width;
        this.height = height;
    }

    public void initSurface() {
        surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void initRenderer() {
        canvas = new Canvas(surface);
    }
}
