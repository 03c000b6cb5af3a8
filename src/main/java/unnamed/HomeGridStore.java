/*
 * Saves the home screen in the app's prefs: the folders as FolderStore does, and a grid page as
 * "row,col,package//class" lines under "home_page_" + its number.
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
            lines.add(item.row + "," + item.col + "," + item.getPayloadId() + "//" + item.className);
        }
        prefs.edit().putString("home_page_" + page, String.join("\n", lines)).apply();
    }
}
