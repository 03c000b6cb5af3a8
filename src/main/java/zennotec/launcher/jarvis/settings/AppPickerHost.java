/*
 * Holder of the app picker's presenter for the app rows' taps; null before the picker is set up.
 */
package zennotec.launcher.jarvis.settings;

import unnamed.AppPickerPresenter;

public class AppPickerHost {
    public AppPickerPresenter presenter;

    public AppPickerHost(AppPickerPresenter presenter) {
        this.presenter = presenter;
    }
}
