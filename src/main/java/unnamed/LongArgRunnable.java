/*
 * A UI-thread job with a long argument, chosen by mode: 1 gives VideoTrimActivity the duration
 * (ms) read from its video.
 */
package unnamed;

import android.net.Uri;

import zennotec.launcher.jarvis.activities.VideoTrimActivity;

public final class LongArgRunnable implements Runnable {
    public final int mode;
    public final long value;
    public final Object target;
    public final Object extra;

    public LongArgRunnable(int mode, long value, Object target, Object extra) {
        this.mode = mode;
        this.value = value;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((VideoTrimActivity) target).onDuration((Uri) extra, value);
                break;
        }
    }
}
