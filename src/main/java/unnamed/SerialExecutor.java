/*
 * Runs commands one after another on an underlying executor: each command is wrapped in a
 * TaskRunnable2 step (case 12) that starts the next one when it ends.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskRunnable2(command, this));
        if (active == null) scheduleNext();
    }

    public synchronized void scheduleNext() {
        if ((active = tasks.poll()) != null) executor.execute(active);
    }
}
