/*
 * Runs one of two static LottieDrawable calls on the stored drawable, chosen by the mode given at
 * construction: 0 calls p, and any other value calls l.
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
                LottieDrawable.p(drawable);
                break;
            default:
                LottieDrawable.l(drawable);
                break;
        }
    }
}
