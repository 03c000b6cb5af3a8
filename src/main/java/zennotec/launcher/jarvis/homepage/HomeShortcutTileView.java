/*
 * A home tile that shows a pinned app shortcut (item: package as payload id, shortcut id, user).
 */
package zennotec.launcher.jarvis.homepage;

import android.content.Context;
import android.view.View;

public class HomeShortcutTileView extends View {
    public HomeGridItem item;

    public HomeShortcutTileView(Context context, HomeGridItem item) {
        super(context);
        this.item = item;
    }
}
