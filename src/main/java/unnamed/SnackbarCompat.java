/*
 * A Material Snackbar together with its layout, so callers can restyle the bar (tint, message
 * colour) directly. make() needs a view inside an activity's content or a CoordinatorLayout.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCompat {
    public final Snackbar snackbar;
    public final Snackbar.SnackbarLayout layout;

    private SnackbarCompat(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.layout = (Snackbar.SnackbarLayout) snackbar.getView();
    }

    /** duration as Snackbar's: 0 short, -1 indefinite, 1 long. */
    public static SnackbarCompat make(View view, CharSequence text, int duration) {
        return new SnackbarCompat(Snackbar.make(view, text, duration));
    }

    public void show() {
        snackbar.show();
    }
}
