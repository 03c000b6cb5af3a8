/*
 * Click listener by kind. 1: the category picker's done button saves the picked apps to the
 * category and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import zennotec.launcher.jarvis.category.CategoryAdapter;

public class CategoryDoneClickListener implements View.OnClickListener {
    public final CategoryDialogHost host;
    public final AppListHolder appList;
    public final CategoryAdapter adapter;
    public final Dialog dialog;
    public final int kind;

    public CategoryDoneClickListener(CategoryDialogHost host, AppListHolder appList, CategoryAdapter adapter, Dialog dialog, int kind) {
        this.host = host;
        this.appList = appList;
        this.adapter = adapter;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            host.saveCategory(appList, adapter.selected());
            dialog.dismiss();
        }
    }
}
