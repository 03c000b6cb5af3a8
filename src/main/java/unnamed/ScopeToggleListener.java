/*
 * Two-chip toggles of the mask step: kind 0 scope (chip 1 "all", chip 0 unthemed icons only),
 * kind 1 gloss (chip 0 on).
 */
package unnamed;

public class ScopeToggleListener implements ChipSelectListener {
    public final IconStudioState flow;
    public final int kind;

    public ScopeToggleListener(IconStudioState flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public void onSelect(int index) {
        switch (kind) {
            case 0:
                flow.config.scope = index == 1 ? "all" : "unthemed";
                return;
            case 1:
                flow.config.gloss = index == 0;
                return;
        }
    }
}
