/*
 * Loads app labels and icons for a list in the background (TaskRunnable 8, then 9 on
 * mainHandler): packages being loaded, the loaded details, and the list adapter to refresh.
 * It is ready while a list adapter is attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;

public class AppLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashSet loadingPackages = new HashSet<>();
    public final HashMap appDetails = new HashMap<>();
    public RecyclerView.Adapter adapter;

    public AppLoader(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public boolean isReady() {
        return adapter != null;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
