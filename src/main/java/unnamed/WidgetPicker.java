/*
 * The list of widgets to add to the home page: TaskRunnable2 case 22 reads the installed widget
 * providers off the UI thread and hands the grouped list back through handler (WidgetListRunnable
 * 9) to showWidgets.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import zennotec.launcher.jarvis.homepage.WidgetCatalog;

public class WidgetPicker {
    public final WidgetCatalog catalog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Group headers (WidgetGroupHeader), each followed by its app's AppWidgetProviderInfo entries. */
    public List<Object> items = new ArrayList<>();
    public int widgetCount;

    public WidgetPicker(WidgetCatalog catalog) {
        this.catalog = catalog;
    }

    public void showWidgets(List<Object> items, int count) {
        this.items = items;
        this.widgetCount = count;
    }
}
