/*
 * Home screen part that owns the app picker sheet.
 */
package zennotec.launcher.jarvis.homepage;

public class HomeSheetHost {
    public final AppPickerSheet sheet;

    public HomeSheetHost(AppPickerSheet sheet) {
        this.sheet = sheet;
    }
}
