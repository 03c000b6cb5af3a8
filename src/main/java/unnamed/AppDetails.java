/*
 * Label and icon of one app, loaded off the UI thread by TaskRunnable 8.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppDetails {
    public String label;
    public Drawable icon;
}
