/*
 * Tile previewing one tone (ToneSwatch drawing of its colours); when checked, an accent ring
 * marks it as the applied tone.
 */
package zennotec.launcher.jarvis.themes.tone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import unnamed.ToneSwatch;

/**
 * setTheme and setChecked each store their value and call invalidate, so the tile redraws with the
 * new tone or ring state.
 */
public class ToneThemeTileView extends View {
    public JarvisTone tone;
    public boolean checked;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToneThemeTileView(Context context) {
        super(context);
    }

    public void setTheme(JarvisTone tone) {
        this.tone = tone;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setTheme has supplied a tone.
        if (tone == null) return;
        // ring is 3 dp, and the box is inset by ring on every side, so the stroke centred on the
        // box edge stays inside the view. At density 2 on a 100 by 100 view, ring is 6 and the box
        // spans 6 to 94.
        float density = getResources().getDisplayMetrics().density, ring = 3 * density;
        RectF box = new RectF(ring, ring, getWidth() - ring, getHeight() - ring);
        // The same 10 dp corner radius is used for the swatch and for the ring, so the ring
        // follows the swatch's rounded edge.
        ToneSwatch.of(tone).draw(canvas, box, 10 * density, paint);
        if (checked) {
            // The paint object is shared with the ToneSwatch call above and reused on every draw.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(tone.accent);
            canvas.drawRoundRect(box, 10 * density, 10 * density, paint);
        }
    }
}
