/*
 * Keeps a view's bottom padding at its own padding plus the navigation bar inset.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class BottomPaddingListener implements OnApplyWindowInsetsListener {
    public final int basePadding;

    public BottomPaddingListener(int basePadding) {
        this.basePadding = basePadding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), basePadding + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
