package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottieDrawableTaskTest {
    private int invalidations;

    private LottieDrawable drawable() {
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":48,\"h\":48,\"layers\":[]}", null).getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidations++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        return drawable;
    }

    @Test
    public void modeZeroInvalidatesTheDrawable() {
        LottieDrawable drawable = drawable();
        drawable.draw(new Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        invalidations = 0;
        new LottieDrawableTask(drawable, 0).run();
        assertEquals(1, invalidations);
    }

    @Test
    public void otherModesKeepTheCurrentProgress() {
        LottieDrawable drawable = drawable();
        drawable.setProgress(0.5f);
        new LottieDrawableTask(drawable, 1).run();
        assertEquals(0.5f, drawable.getProgress(), 0.02f);
    }
}
