/*
 * Background threads of the icon studio, named after their executor (3 primary, 4 secondary) and
 * run below the UI thread's priority.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final int id;

    public NamedThreadFactory(int id) {
        this.id = id;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            r.run();
        }, "icon-studio-" + id);
        t.setDaemon(true);
        return t;
    }
}
