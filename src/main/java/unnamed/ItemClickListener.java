/*
 * Told by a list adapter when a row is tapped, by kind. 1: the category picker's done button
 * shows how many apps are selected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.category.CategoryAdapter;

public class ItemClickListener {
    public final Context context;
    public final int kind;
    public final View target;

    public ItemClickListener(Context context, int kind, View target) {
        this.context = context;
        this.kind = kind;
        this.target = target;
    }

    public void onItemClick(CategoryAdapter adapter) {
        if (kind == 1) {
            ((TextView) target).setText(context.getString(R.string.category_done_count, adapter.selected().size()));
        }
    }
}
