/*
 * Answers the letter strip under the category list: a selected entry's letter is selected on the
 * fast-scroll strip, which scrolls the list there and shows the letter big; a cleared selection hides it.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zennotec.launcher.jarvis.category.CategoryAdapter;
import zennotec.launcher.jarvis.ui.customs.FastScrollStripView;

public class GiantLetterController implements ListSelectionCallback {
    public final CategoryAdapter adapter;
    public final FastScrollStripView fastScroll;

    public GiantLetterController(CategoryAdapter adapter, FastScrollStripView fastScroll, TextView giantLetter,
            RecyclerView recyclerView, Context context) {
        this.adapter = adapter;
        this.fastScroll = fastScroll;
    }

    @Override
    public void onSelected(String selected) {
        int position = selected != null ? adapter.positionOf(selected) : -1;
        fastScroll.select(position >= 0 ? adapter.letter(position) : null);
    }
}
