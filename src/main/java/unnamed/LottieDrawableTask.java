/*
 * Runs one of two LottieDrawable updates on the stored drawable, chosen by the mode given at
 * construction: 0 invalidates the drawable, and any other value re-applies its current progress.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class LottieDrawableTask implements Runnable {
    public final int mode;
    public final LottieDrawable drawable;

    public LottieDrawableTask(LottieDrawable lottieDrawable, int mode) {
        this.mode = mode;
        this.drawable = lottieDrawable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                drawable.invalidateSelf();
                break;
            default:
                drawable.setProgress(drawable.getProgress());
                break;
        }
    }
}
