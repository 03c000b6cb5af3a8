/*
 * Screen of the home widgets; picking one previews it on the home screen.
 */
package zennotec.launcher.jarvis.settings;

import unnamed.BaseActivity;

public class HomeWidgetsActivity extends BaseActivity {
}
