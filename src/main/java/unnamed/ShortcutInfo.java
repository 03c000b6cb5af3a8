/*
 * An app saved in a category: its package and the id of the user profile it was picked from
 * (null for entries saved without one).
 */
package unnamed;

public class ShortcutInfo {
    public final String packageName;
    public final String userId;

    public ShortcutInfo(String packageName, String userId) {
        this.packageName = packageName;
        this.userId = userId;
    }
}
