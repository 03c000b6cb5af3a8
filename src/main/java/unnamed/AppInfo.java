/*
 * An installed app as the icon studio lists it: package name and display name.
 */
package unnamed;

public class AppInfo {
    public final String packageName;
    public final String appName;

    public AppInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }
}
