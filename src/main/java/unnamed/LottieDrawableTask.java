/*
 * Runs one of two LottieDrawable updates on the stored drawable, chosen by the mode given at
 * construction: 0 has the drawable's callback invalidate it, and any other value brings its
 * composition layer to the animator's progress.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

import java.lang.reflect.Field;

public final class LottieDrawableTask implements Runnable {
    public final int mode;
    public final LottieDrawable drawable;

    public LottieDrawableTask(LottieDrawable drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (drawable.getCallback() != null) drawable.getCallback().invalidateDrawable(drawable);
                break;
            default:
                runProgressUpdate();
                break;
        }
    }

    // Lottie 6.4.0 has no public call for this update: it is the private Runnable in updateProgressRunnable
    private void runProgressUpdate() {
        try {
            Field field = LottieDrawable.class.getDeclaredField("updateProgressRunnable");
            field.setAccessible(true);
            ((Runnable) field.get(drawable)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
