/*
 * Section headers of the category list: a gap above the first row of each letter, with the
 * letter drawn in it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.category.CategoryAdapter;

/**
 * Reserves a gap above every row whose letter differs from the row before it, and draws that
 * letter inside the gap. getItemOffsets sets the gap through the row's top offset, and onDraw
 * paints the letters onto the canvas for each child currently laid out. Both call startsSection,
 * so a letter is drawn only where a gap was reserved.
 */
public class ItemDecorationHelper extends RecyclerView.ItemDecoration {
    public final CategoryAdapter adapter;
    public final int headerHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemDecorationHelper(Context context, CategoryAdapter adapter) {
        this.adapter = adapter;
        float density = context.getResources().getDisplayMetrics().density;
        // The 24 dp header converted to pixels and truncated; at density 2.75 this is 66 px.
        headerHeight = (int) (24 * density);
        paint.setTextSize(14 * density);
        paint.setColor(context.getColor(R.color.ds_text_secondary));
    }

    public boolean startsSection(int position) {
        // && binds tighter than ||, so position > 0 guards the letter(position - 1) lookup; row 0
        // always opens a section.
        return position == 0 || position > 0 && !adapter.letter(position).equals(adapter.letter(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no gap.
        outRect.top = position != RecyclerView.NO_POSITION && startsSection(position) ? headerHeight : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && startsSection(position)) {
                // The baseline sits a third of the gap above the row's top (22 px for a 66 px
                // gap), and x lines up with the row's padded content.
                canvas.drawText(adapter.letter(position), child.getLeft() + child.getPaddingLeft(), child.getTop() - headerHeight / 3f, paint);
            }
        }
    }
}
