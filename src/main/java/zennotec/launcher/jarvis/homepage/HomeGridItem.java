/*
 * One cell of the home grid: an app (payload id = package, className), a pinned shortcut (also
 * shortcutId) or a folder (folderItems), at row/col. userHandle is the serial number of the
 * item's user, null for the current one.
 */
package zennotec.launcher.jarvis.homepage;

import java.util.ArrayList;
import java.util.List;

public class HomeGridItem {
    public String label;
    public String payloadId;
    public String className;
    public String shortcutId;
    public Long userHandle;
    public int row;
    public int col;
    public final ArrayList<HomeGridItem> folderItems = new ArrayList<>();

    public HomeGridItem(String label, String payloadId, String className) {
        this.label = label;
        this.payloadId = payloadId;
        this.className = className;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public Long getUserHandle() {
        return userHandle;
    }

    public List<HomeGridItem> getFolderItems() {
        return folderItems;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
