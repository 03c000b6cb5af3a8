/*
 * Level chips of the flow: kind 1 sets the icon size, kind 0 the inset, to the tapped chip's value.
 */
package unnamed;

public class ChipSelectionHandler implements ChipSelectListener {
    public final IconStudioState flow;
    public final int[] values;
    public final int kind;

    public ChipSelectionHandler(IconStudioState flow, int[] values, int kind) {
        this.flow = flow;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void onSelect(int index) {
        switch (kind) {
            case 0:
                flow.config.inset = values[index];
                return;
            case 1:
                flow.iconSize = values[index];
                return;
        }
    }
}
