/*
 * Sets up an off-screen renderer of the given size: initSurface makes its bitmap surface,
 * initRenderer the canvas and paint that draw on it. Logging goes under tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RendererSetup {
    public final String tag;
    public final int width;
    public final int height;
    public Bitmap surface;
    public Canvas canvas;
    public Paint paint;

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
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
