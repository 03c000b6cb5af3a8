/*
 * A package picked from the home sheet's app list.
 */
package unnamed;

public class PackageRef {
    public final String packageName;

    public PackageRef(String packageName) {
        this.packageName = packageName;
    }
}
