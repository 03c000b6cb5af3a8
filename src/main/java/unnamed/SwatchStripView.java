/*
 * Draws swatches: mode 0 side by side, each as a small screen preview (ToneSwatch.draw); mode 1
 * the first swatch as bands of its six colours.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SwatchStripView extends View {
    public int mode;
    public ToneSwatch[] swatches;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwatchStripView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no swatches nothing is drawn.
        if (swatches == null || swatches.length == 0) return;
        // The gap is 12dp turned into pixels.
        float w = getWidth(), h = getHeight(), gap = 12 * getResources().getDisplayMetrics().density;
        if (mode == 0) {
            // Example: width 300, three swatches, gap 12 gives cells of (300 - 24) / 3 = 92,
            // starting at 0, 104 and 208.
            float cell = (w - gap * (swatches.length - 1)) / swatches.length;
            for (int i = 0; i < swatches.length; i++) {
                float left = i * (cell + gap);
                swatches[i].draw(canvas, new RectF(left, 0, left + cell, h), gap * 1.5f, paint);
            }
        } else {
            int[] colors = swatches[0].colors;
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                // Band edges come from w * i / length, so neighbouring bands meet exactly; for
                // example, width 600 with six colours gives 100px bands.
                canvas.drawRect(w * i / colors.length, 0, w * (i + 1) / colors.length, h, paint);
            }
        }
    }
}
