/*
 * The home page's catalogue of the widgets that can be added: it holds the context whose package
 * manager names the widgets' apps (TaskRunnable2 case 22).
 */
package zennotec.launcher.jarvis.homepage;

import android.content.Context;

public class WidgetCatalog {
    public final Context context;

    public WidgetCatalog(Context context) {
        this.context = context;
    }
}
