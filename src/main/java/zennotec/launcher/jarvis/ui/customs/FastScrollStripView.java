/*
 * The vertical letter strip beside the category list: draws the list's sections and, while
 * touched, scrolls the list to the touched letter and shows it in the giant letter view.
 */
package zennotec.launcher.jarvis.ui.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zennotec.launcher.jarvis.category.FastScrollAdapter;

/**
 * draw and touch do nothing until attach has supplied the list and adapter. Without them, no
 * letters are drawn and touches are not consumed.
 */
public class FastScrollStripView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RecyclerView recyclerView;
    public FastScrollAdapter adapter;
    public TextView giantLetter;
    /** Section shown highlighted, or null. */
    public String current;

    public FastScrollStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 11 sp text size uses scaledDensity, so the letters follow the user's font scale.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void attach(RecyclerView recyclerView, FastScrollAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        invalidate();
    }

    public void setGiantLetterView(TextView giantLetter) {
        this.giantLetter = giantLetter;
    }

    /** Highlights section and scrolls the list to its first row. */
    public void select(String section) {
        current = section;
        // A null section gives -1, so no scroll happens. A section that positionOf does not find
        // (a negative result) is still highlighted, but the list does not move.
        int position = section != null ? adapter.adapter.positionOf(section) : -1;
        // An offset of 0 puts the section's first row at the top. The cast requires the list to
        // use a LinearLayoutManager.
        if (position >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        // The giant letter is optional. It shows the touched section and is hidden once
        // select(null) runs on release.
        if (giantLetter != null) {
            giantLetter.setText(section);
            giantLetter.setVisibility(section != null ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        List<String> sections = adapter.sections();
        // max(1) avoids dividing by zero when there are no sections. For a height of 260 with 26
        // sections, step is 10, and letter i has its baseline at 10i + 5 + textSize/3, which
        // roughly centres the glyph in its slot.
        float step = getHeight() / (float) Math.max(1, sections.size());
        for (int i = 0; i < sections.size(); i++) {
            // With current null, every letter is drawn grey.
            paint.setColor(sections.get(i).equals(current) ? Color.WHITE : Color.GRAY);
            canvas.drawText(sections.get(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        List<String> sections = adapter.sections();
        int action = event.getActionMasked();
        // Release, cancel, or an empty section list all clear the selection and hide the giant
        // letter. The empty check also keeps get() from being called on an empty list.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || sections.isEmpty()) {
            select(null);
        } else {
            // y maps proportionally to a slot. For a height of 260 with 26 sections, y 135 gives
            // 13.5, cast to 13. y -5 gives -0.5, cast to 0. y 300 gives 30, clamped to 25 by the
            // line below.
            int index = (int) (event.getY() / getHeight() * sections.size());
            select(sections.get(Math.max(0, Math.min(sections.size() - 1, index))));
        }
        // Returning true on every touch keeps the move events coming while the finger drags along
        // the strip.
        return true;
    }
}
