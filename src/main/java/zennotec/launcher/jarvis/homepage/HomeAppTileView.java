/*
 * A home tile that shows an app; a tap opens it through HomeTileLauncher.
 */
package zennotec.launcher.jarvis.homepage;

import android.content.Context;
import android.view.View;

public class HomeAppTileView extends View {
    public static int tileFlag;

    public HomeAppTileView(Context context) {
        super(context);
    }
}
