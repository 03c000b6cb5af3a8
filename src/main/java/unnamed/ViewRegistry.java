/*
 * Views registered by screens, held weakly so a closed screen's views can go.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap<>();
}
