/*
 * How well an icon pack covers the launchable apps: components it themes, all launchable
 * components, the components it has no icon for, and the packages it themes.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public class PackStats {
    public final int themedCount;
    public final int totalCount;
    public final List unthemedComponents;
    public final Set themedPackages;

    public PackStats(int themedCount, int totalCount, List unthemedComponents, Set themedPackages) {
        this.themedCount = themedCount;
        this.totalCount = totalCount;
        this.unthemedComponents = unthemedComponents;
        this.themedPackages = themedPackages;
    }
}
