/*
 * A horizontal strip of tagged entries with at most one selected: letters beside an app list
 * (setItems) or any other chip row. A tap selects or clears an entry (ClickActionListener 4) and
 * tells callback, which must be a ListSelectionCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;

public class ScrollStripHelper {
    public final Context context;
    public final HorizontalScrollView scroll;
    public final LinearLayout row;
    public final Object callback;
    /** Tag of the selected entry, or null. */
    public Object selected;

    public ScrollStripHelper(Context context, HorizontalScrollView scroll, LinearLayout row, Object callback) {
        this.context = context;
        this.scroll = scroll;
        this.row = row;
        this.callback = callback;
    }

    /** One entry per distinct upper-cased first letter of the labels, in label order. */
    public void setItems(List labels) {
        LinkedHashSet<String> letters = new LinkedHashSet<>();
        for (Object label : labels) {
            String text = String.valueOf(label).trim();
            if (!text.isEmpty()) {
                letters.add(text.substring(0, 1).toUpperCase());
            }
        }
        row.removeAllViews();
        for (String letter : letters) {
            TextView view = new TextView(context);
            view.setText(letter);
            view.setTag(letter);
            view.setPadding(24, 8, 24, 8);
            view.setOnClickListener(new ClickActionListener(this, 4, letter));
            row.addView(view);
        }
        update();
    }

    /** Marks the selected entry and dims the others while one is selected. */
    public void update() {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            boolean on = selected != null && selected.equals(child.getTag());
            child.setSelected(on);
            child.setAlpha(on || selected == null ? 1f : 0.4f);
        }
    }

    /** Scrolls so the entry at position starts the visible part. */
    public void scrollTo(int position) {
        View child = row.getChildAt(position);
        scroll.scrollTo(child != null ? child.getLeft() : 0, 0);
    }
}
