/*
 * Saved home folders: each folder is a list of slot strings ("TAG_APP//package//class") kept in
 * the app preferences under "folder_" + its name, one entry a line.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zennotec.launcher.jarvis.MyApplication;

public class FolderStore {
    public final SharedPreferences prefs;

    public FolderStore(Context context) {
        prefs = MyApplication.getPrefs(context);
    }

    public void saveFolder(String name, List items) {
        prefs.edit().putString("folder_" + name, String.join("\n", (List<String>) items)).apply();
    }

    public ArrayList<String> loadFolder(String name) {
        String saved = prefs.getString("folder_" + name, "");
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    /**
     * Drops the apps of a package from every saved folder; in the dock (folder "dock") each other
     * slot keeps its index and the app's slot becomes "TAG_EMPTY//TAG_EMPTY". Returns how many
     * entries went.
     */
    public int removePackage(String packageName) {
        int removed = 0;
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("folder_")) {
                String name = key.substring(7);
                ArrayList<String> items = loadFolder(name);
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).startsWith("TAG_APP//" + packageName + "//")) {
                        removed++;
                        if (name.equals("dock")) {
                            items.set(i, "TAG_EMPTY//TAG_EMPTY");
                        } else {
                            items.remove(i);
                        }
                    }
                }
                saveFolder(name, items);
            }
        }
        return removed;
    }
}
