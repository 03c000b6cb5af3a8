/*
 * Wallpaper page of the theme screen. currentValue is the feed picked in its value strip (scroller),
 * which the page makes as its view; pending stays false while a wallpaper preview opens, so a
 * double tap opens only one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        scroller = new ScrollStripHelper(context, scroll, row, (ListSelectionCallback) value -> currentValue = value);
        return scroll;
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
