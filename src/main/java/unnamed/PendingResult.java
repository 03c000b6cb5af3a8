/*
 * A result still to be computed: supplier gives it, unless the shared state cell says the work
 * was cancelled (TaskRunnable2 case 23).
 */
package unnamed;

import java.util.function.Supplier;

public class PendingResult {
    public final TaskState.Cell state;
    public final Supplier<?> supplier;

    public PendingResult(TaskState.Cell state, Supplier<?> supplier) {
        this.state = state;
        this.supplier = supplier;
    }
}
