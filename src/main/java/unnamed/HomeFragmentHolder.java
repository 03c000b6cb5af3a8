/*
 * Holds the home page's header views (HomeFragmentUi) for updates posted to the UI thread
 * (TaskRunnable 26).
 */
package unnamed;

public class HomeFragmentHolder {
    public final HomeFragmentUi ui;

    public HomeFragmentHolder(HomeFragmentUi ui) {
        this.ui = ui;
    }
}
