/*
 * Six colours of one look (background, surface, text, accent, secondary, on-accent) and how a
 * small preview of it is drawn: a screen with a surface card, text lines and an accent dot.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zennotec.launcher.jarvis.themes.tone.JarvisTone;

public final class ToneSwatch {
    public final int[] colors;

    public ToneSwatch(int background, int surface, int text, int accent, int secondary, int onAccent) {
        colors = new int[]{background, surface, text, accent, secondary, onAccent};
    }

    public static ToneSwatch of(JarvisTone tone) {
        return new ToneSwatch(tone.background, tone.surface, tone.text, tone.accent, tone.secondary,
                AppUtils.contrastColor(tone.accent));
    }

    /** Draws the preview into box, corners rounded by radius. */
    public void draw(Canvas canvas, RectF box, float radius, Paint paint) {
        float w = box.width(), h = box.height();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[0]);
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setColor(colors[1]);
        RectF card = new RectF(box.left + w * 0.1f, box.top + h * 0.45f, box.right - w * 0.1f, box.bottom - h * 0.1f);
        canvas.drawRoundRect(card, radius / 2, radius / 2, paint);
        paint.setColor(colors[2]);
        canvas.drawRect(box.left + w * 0.1f, box.top + h * 0.15f, box.left + w * 0.7f, box.top + h * 0.2f, paint);
        paint.setColor(colors[4]);
        canvas.drawRect(box.left + w * 0.1f, box.top + h * 0.26f, box.left + w * 0.5f, box.top + h * 0.3f, paint);
        paint.setColor(colors[3]);
        float r = Math.min(w, h) * 0.1f;
        canvas.drawCircle(card.right - r * 1.6f, card.bottom - r * 1.6f, r, paint);
        paint.setColor(colors[5]);
        canvas.drawCircle(card.right - r * 1.6f, card.bottom - r * 1.6f, r * 0.35f, paint);
    }
}
