/*
 * Presenter of the app picker: holds the picker activity that a picked app is pinned from.
 */
package unnamed;

import zennotec.launcher.jarvis.settings.AppPickerActivity;

public class AppPickerPresenter {
    public final AppPickerActivity activity;

    public AppPickerPresenter(AppPickerActivity activity) {
        this.activity = activity;
    }
}
