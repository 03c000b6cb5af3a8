/*
 * Text watcher by kind; 2: the category picker's search field filters the list as the user types.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import zennotec.launcher.jarvis.category.CategoryAdapter;

public class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final CategoryAdapter adapter;

    public SearchTextWatcher(int kind, CategoryAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 2) {
            adapter.filter(s.toString());
        }
    }
}
