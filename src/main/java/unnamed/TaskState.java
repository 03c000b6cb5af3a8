/*
 * The state of a scheduled job: state.value holds its current state object, a CancelledState once
 * the job is cancelled (TaskRunnable2 default case). The cell can be shared with a PendingResult.
 */
package unnamed;

public class TaskState {
    /** A cell holding the current state object. */
    public static final class Cell {
        public volatile Object value;
    }

    public final Cell state;

    public TaskState(Cell state) {
        this.state = state;
    }
}
