/*
 * An open icon studio flow: the pack edited, its pending config, icon size and line weight, the
 * steps and the current one, and the scroll offsets saved per step and per option row.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class IconStudioState {
    public final String packageName;
    public final IconPackConfig config;
    public final List steps;
    /** Editing one setting from the status screen rather than setting a pack up. */
    public final boolean editing;
    public int iconSize;
    public LineWeightStyle weight;
    public int stepIndex;
    public final HashMap stepScrolls = new HashMap<>();
    public final HashMap rowScrolls = new HashMap<>();

    public IconStudioState(String packageName, IconPackConfig config, List steps, boolean editing, int iconSize,
                           LineWeightStyle weight) {
        this.packageName = packageName;
        this.config = config;
        this.steps = steps;
        this.editing = editing;
        this.iconSize = iconSize;
        this.weight = weight;
    }
}
