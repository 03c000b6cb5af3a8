/*
 * The home header's views: title and subtitle lines; while subtitleLocked is set the subtitle
 * keeps what it shows.
 */
package unnamed;

import android.widget.TextView;

public class HomeFragmentUi {
    public TextView titleView;
    public TextView subtitleView;
    public boolean subtitleLocked;
}
