/*
 * A named app category (collection) of the drawer: its name and the package names filed under it.
 */
package unnamed;

import java.util.ArrayList;

public class AppCategory {
    public final String name;
    public final ArrayList<String> apps = new ArrayList<>();

    public AppCategory(String name) {
        this.name = name;
    }
}
