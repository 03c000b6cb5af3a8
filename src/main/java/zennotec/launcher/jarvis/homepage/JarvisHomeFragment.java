/*
 * The home screen page: its grid items on the current page, the grid's root view (views tagged with
 * their items), the open folder popup and the store the grid and folders are saved to.
 */
package zennotec.launcher.jarvis.homepage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.FolderPopup;
import unnamed.HomeGridStore;

public class JarvisHomeFragment extends Fragment {
    public FolderPopup folderPopup;
    public HomeGridStore gridStore;
    public final ArrayList<HomeGridItem> gridItems = new ArrayList<>();
    public int currentPage;
    public View gridRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        gridStore = new HomeGridStore(context);
    }

    public Context getContextOrNull() {
        return getContext();
    }

    /** Ends a drag: the page is saved with the items where they now stand. */
    public void finishDrag() {
        gridStore.save(gridItems, currentPage);
    }

    /** Lays out the folder's tile again. */
    public void refreshFolderView(HomeGridItem folder) {
        View tile = gridRoot != null ? gridRoot.findViewWithTag(folder) : null;
        if (tile != null) {
            tile.requestLayout();
        }
    }

    /** Redraws the folder tile's preview of its items. */
    public void refreshFolderPreview(HomeGridItem folder) {
        View tile = gridRoot != null ? gridRoot.findViewWithTag(folder) : null;
        if (tile != null) {
            tile.invalidate();
        }
    }

    /** Saves the folder's entries under its label, as "TAG_APP//package//class". */
    public void persistFolder(HomeGridItem folder) {
        ArrayList<String> entries = new ArrayList<>();
        for (HomeGridItem item : folder.getFolderItems()) {
            entries.add("TAG_APP//" + item.getPayloadId() + "//" + item.className);
        }
        gridStore.saveFolder(folder.label, entries);
    }
}
