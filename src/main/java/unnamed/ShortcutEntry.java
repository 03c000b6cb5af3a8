/*
 * One launchable activity in the cached shortcut registry (ShortcutRegistry.entries): label,
 * package, activity class and the profile it belongs to.
 */
package unnamed;

import android.os.UserHandle;

public class ShortcutEntry {
    public final String label;
    public final String packageName;
    public final String className;
    public final UserHandle user;

    public ShortcutEntry(String label, String packageName, String className, UserHandle user) {
        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
    }
}
