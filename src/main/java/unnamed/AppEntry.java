/*
 * One app row of the category app picker: its label, its launcher activity (package and class),
 * the user it belongs to and whether it is ticked.
 */
package unnamed;

import android.content.pm.ActivityInfo;

public class AppEntry {
    public final CharSequence label;
    /** The launcher activity; getComponentName() gives package and class. */
    public final ActivityInfo info = new ActivityInfo();
    public final String userId;
    public boolean selected;

    public AppEntry(CharSequence label, String packageName, String className, String userId, boolean selected) {
        this.label = label;
        this.info.packageName = packageName;
        this.info.name = className;
        this.userId = userId;
        this.selected = selected;
    }
}
