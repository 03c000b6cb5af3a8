/*
 * Orders by name, ignoring case, by kind: 1 AppEntry labels (category picker), 8 HomeGridItem
 * labels (folder contents).
 */
package unnamed;

import java.util.Comparator;

import zennotec.launcher.jarvis.homepage.HomeGridItem;

public class AppNameComparator implements Comparator {
    public final int kind;

    public AppNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return name(a).compareToIgnoreCase(name(b));
    }

    public String name(Object item) {
        return String.valueOf(kind == 8 ? ((HomeGridItem) item).label : ((AppEntry) item).label);
    }
}
