/*
 * Host of the app drawer's category views: the context their texts and snackbars come from.
 */
package zennotec.launcher.jarvis;

import android.content.Context;

public class AppDrawerHost {
    public final Context context;

    public AppDrawerHost(Context context) {
        this.context = context;
    }
}
