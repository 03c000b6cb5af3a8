/*
 * A UI-thread job with two arguments, chosen by mode: 5 hands the unzipped theme folder to the
 * download's onComplete consumer (target: the preview that asked).
 */
package unnamed;

import java.io.File;
import java.util.function.Consumer;

public final class PairArgRunnable implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int mode;

    public PairArgRunnable(Object target, Object first, Object second, int mode) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (mode) {
            case 5:
                ((Consumer<File>) first).accept((File) second);
                break;
        }
    }
}
