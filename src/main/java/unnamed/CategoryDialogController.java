/*
 * Owns the drawer's category dialogs: the context they are built in, the dialog shown now, and the
 * category names the new-category dialog adds (kept in the prefs under "app_categories").
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import zennotec.launcher.jarvis.MyApplication;

public class CategoryDialogController {
    public final Context context;
    public Dialog currentDialog;

    public CategoryDialogController(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /** Fill of the name field: the text colour at alpha 20. */
    public int getInputColor() {
        return AppUtils.withAlpha(AppUtils.getTextColor(context), 20);
    }

    /** Adds and saves a category of this name; false for a blank or taken name. */
    public boolean addCategory(String name) {
        name = name.trim();
        SharedPreferences prefs = MyApplication.prefs(context);
        Set<String> names = new LinkedHashSet<>(prefs.getStringSet("app_categories", Collections.emptySet()));
        if (name.isEmpty() || !names.add(name)) {
            return false;
        }
        prefs.edit().putStringSet("app_categories", names).apply();
        return true;
    }
}
