/*
 * Saves the home screen in the app's prefs: the folders as FolderStore does, and a grid page as
 * "row,col,cell" lines under "home_page_" + its number, each cell in the slot forms
 * "TAG_APP//package//class", "TAG_FOLDER//name" or "TAG_SHORTCUT//package//shortcutId//userHandle".
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import zennotec.launcher.jarvis.homepage.HomeGridItem;

public class HomeGridStore extends FolderStore {
    public HomeGridStore(Context context) {
        super(context);
    }

    public void save(List<HomeGridItem> items, int page) {
        ArrayList<String> lines = new ArrayList<>();
        for (HomeGridItem item : items) {
            String cell = item.getShortcutId() != null
                    ? "TAG_SHORTCUT//" + item.getPayloadId() + "//" + item.getShortcutId() + "//" + item.getUserHandle()
                    : item.getPayloadId() == null ? "TAG_FOLDER//" + item.label : "TAG_APP//" + item.getPayloadId() + "//" + item.className;
            lines.add(item.row + "," + item.col + "," + cell);
        }
        prefs.edit().putString("home_page_" + page, String.join("\n", lines)).apply();
    }
}
