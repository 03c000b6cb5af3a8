/*
 * The header of one app's group in the widget picker's list: the app's label and icon (null when
 * the app could not be looked up).
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class WidgetGroupHeader {
    public final String label;
    public final Drawable icon;

    public WidgetGroupHeader(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
