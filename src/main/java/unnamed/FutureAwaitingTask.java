/*
 * A task that is ready once the future it waits on is done (TaskRunnable2 case 0).
 */
package unnamed;

import java.util.concurrent.Future;

public class FutureAwaitingTask extends AwaitingTask {
    public final Future<?> awaited;

    public FutureAwaitingTask(Future<?> awaited, Object pending) {
        this.awaited = awaited;
        this.pending = pending;
    }

    @Override
    public boolean isReady() {
        return awaited.isDone();
    }
}
