/*
 * Keeps the app categories: saveCategory puts the apps picked in the category dialog into the
 * category and stores them in the preferences as "category_" + name, one "package##user" a line.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import zennotec.launcher.jarvis.MyApplication;

public class CategoryDialogHost {
    public final Context context;

    public CategoryDialogHost(Context context) {
        this.context = context;
    }

    public void saveCategory(AppListHolder appList, List<AppEntry> picked) {
        ArrayList items = new ArrayList<>();
        ArrayList<String> lines = new ArrayList<>();
        for (AppEntry entry : picked) {
            items.add(new ShortcutInfo(entry.info.packageName, entry.userId));
            lines.add(entry.info.packageName + "##" + entry.userId);
        }
        appList.items = items;
        MyApplication.getPrefs(context).edit().putString("category_" + appList.name, String.join("\n", lines)).apply();
    }
}
