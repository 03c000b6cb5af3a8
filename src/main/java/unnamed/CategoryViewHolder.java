/*
 * The views of the category app picker dialog (layout dialog_category_apps) with the category
 * it edits and the host that saves it; TaskRunnable 6/7 fill and wire them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.ui.customs.FastScrollStripView;

/**
 * Builds the category picker's views as soon as it is constructed. The constructor replaces the
 * dialog's content with the picker layout and looks up each view once into a final field. Callers
 * get every view ready to fill and wire, with no further setup step. The context comes from the
 * dialog itself.
 */
public class CategoryViewHolder {
    public final Context context;
    public final Dialog dialog;
    public final CategoryDialogHost categoryHost;
    public final AppListHolder appList;
    public final RecyclerView recyclerView;
    public final EditText searchField;
    public final FastScrollStripView fastScroll;
    public final TextView giantLetter;
    public final HorizontalScrollView letterScroll;
    public final LinearLayout letterRow;
    public final View doneButton;

    public CategoryViewHolder(Dialog dialog, CategoryDialogHost categoryHost, AppListHolder appList) {
        this.dialog = dialog;
        this.categoryHost = categoryHost;
        this.appList = appList;
        context = dialog.getContext();
        // This must run before the findViewById calls. Lookups made earlier would not find the
        // picker views and would leave the final fields null.
        dialog.setContentView(R.layout.dialog_category_apps);
        recyclerView = dialog.findViewById(R.id.category_list);
        // The list gets a vertical LinearLayoutManager here, because a RecyclerView without a
        // layout manager shows no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchField = dialog.findViewById(R.id.category_search);
        fastScroll = dialog.findViewById(R.id.category_fast_scroll);
        giantLetter = dialog.findViewById(R.id.category_giant_letter);
        letterScroll = dialog.findViewById(R.id.category_letter_scroll);
        letterRow = dialog.findViewById(R.id.category_letter_row);
        doneButton = dialog.findViewById(R.id.category_done);
    }
}
