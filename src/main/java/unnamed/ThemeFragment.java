/*
 * Wallpaper page of the theme screen. currentValue is the feed picked in its value strip (scroller);
 * pending stays false while a wallpaper preview opens, so a double tap opens only one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class ThemeFragment extends Fragment {
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pending = true;
    public String currentValue;
    public ScrollStripHelper scroller;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public boolean isAttached() {
        return isAdded();
    }

    /** Shows currentValue as the selected entry of the strip. */
    public void refreshState() {
        scroller.selected = currentValue;
        scroller.update();
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }
}
