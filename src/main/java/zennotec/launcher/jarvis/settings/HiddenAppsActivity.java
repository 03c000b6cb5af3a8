/*
 * Screen of the apps hidden from the drawer; a tap launches one. Toasts use the app context.
 */
package zennotec.launcher.jarvis.settings;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseActivity;

public class HiddenAppsActivity extends BaseActivity {
    public Context toastContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toastContext = getApplicationContext();
    }
}
