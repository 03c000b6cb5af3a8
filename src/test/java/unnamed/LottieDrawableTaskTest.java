/*
 * Checks that LottieDrawableTask, run on a LottieDrawable built from a minimal in-memory
 * composition, either invalidates the drawable (mode 0) or writes the drawable's progress into its
 * composition layer (mode 1). The drawable's callback bumps a shared counter, which the
 * invalidation test zeroes after building the drawable and then reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LottieDrawableTaskTest {
    /**
     * Shared by all tests and only raised by the callback installed in drawable(), so a test must
     * zero it itself before counting.
     */
    private int invalidations;

    private LottieDrawable drawable() {
        // The JSON describes a 48x48 composition at 30 fps spanning frames 0 to 60, so two seconds
        // long, with no layers.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.7.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":48,\"h\":48,\"layers\":[]}", null).getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        // Installed after setComposition, so only invalidations requested from here on reach the
        // counter; scheduling requests are ignored.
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
        invalidations = 0;
        // Mode 0 must request exactly one invalidation.
        new LottieDrawableTask(drawable, 0).run();
        assertEquals(1, invalidations);
    }

    @Test
    public void otherModesSetTheCompositionLayerToTheProgress() {
        LottieDrawable drawable = drawable();
        // Async updates are switched on before the progress is set, and the test depends on that
        // order.
        drawable.setAsyncUpdates(AsyncUpdates.ENABLED);
        drawable.setProgress(0.5f);
        new LottieDrawableTask(drawable, 1).run();
        // The private compositionLayer field is read by reflection; the 0.02 tolerance is about
        // 1.2 of the 60 frames around the expected 0.5.
        assertEquals(0.5f, ((CompositionLayer) ReflectionHelpers.getField(drawable, "compositionLayer")).getProgress(), 0.02f);
    }
}
