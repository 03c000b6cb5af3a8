/*
 * A category of the app drawer: its name and the apps saved in it.
 */
package unnamed;

import java.util.ArrayList;

public class AppListHolder {
    public final String name;
    public ArrayList items;

    public AppListHolder(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }
}
