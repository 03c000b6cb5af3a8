/*
 * A job handed to an executor as a Future, so that it can be cancelled once its TaskState says
 * cancelled (TaskRunnable2 default case).
 */
package unnamed;

import java.util.concurrent.FutureTask;

public class ScheduledTask extends FutureTask<Object> {
    public ScheduledTask(Runnable job) {
        super(job, null);
    }
}
