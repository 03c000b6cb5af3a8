/*
 * Screen to pick an app to pin; pinToHome (extra "pin_to_home") pins it to the home screen too.
 */
package zennotec.launcher.jarvis.settings;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseActivity;

public class AppPickerActivity extends BaseActivity {
    public final Context context = this;
    public boolean pinToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinToHome = getIntent().getBooleanExtra("pin_to_home", false);
    }
}
