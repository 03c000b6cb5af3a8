/*
 * The home dock's shortcut presets: the activity they run in, the folder store the first-run
 * presets and dock slots are saved to, and the permission launcher a preset asks through.
 * fragmentHost is null while the presets are not attached to an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class ShortcutPresetHost {
    public final Activity activity;
    public final Context context;
    public Object fragmentHost;
    public final String targetFragmentId = "shortcut_presets";
    public final FolderStore folderStore;
    public PermissionLauncher permissionLauncher;

    public ShortcutPresetHost(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.fragmentHost = activity;
        this.folderStore = new FolderStore(activity);
    }

    /** Saves the dock's slots ("TAG_APP//…", "TAG_FOLDER//…" or "TAG_EMPTY//TAG_EMPTY") as folder "dock". */
    public void setDockSlots(ArrayList slots) {
        folderStore.saveFolder("dock", slots);
    }

    public PermissionLauncher requirePermissionLauncher() {
        if (permissionLauncher == null) {
            permissionLauncher = new PermissionLauncher(activity);
        }
        return permissionLauncher;
    }
}
