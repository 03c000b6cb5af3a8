/*
 * An option cell's choice: kind 5 sets the flow's shape, kind 3 its line weight.
 */
package unnamed;

public class StateUpdateAction implements Runnable {
    public final IconStudioState flow;
    public final int kind;
    public final Object value;

    public StateUpdateAction(IconStudioState flow, int kind, Object value) {
        this.flow = flow;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                flow.weight = (LineWeightStyle) value;
                return;
            case 5:
                flow.config.shape = (String) value;
                return;
        }
    }
}
