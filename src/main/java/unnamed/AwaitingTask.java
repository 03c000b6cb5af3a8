/*
 * A task that may wait for something before its pending work can run (TaskRunnable2 case 0):
 * pending is that work's entry, null once there is none; isReady tells whether it may run now.
 */
package unnamed;

public abstract class AwaitingTask {
    public Object pending;

    public abstract boolean isReady();
}
