/*
 * Launcher and home activity: the shortest start of this code. A plain list of buttons, one for
 * each settings screen that the app holds.
 */
package zennotec.launcher.jarvis;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.BaseActivity;
import zennotec.launcher.jarvis.icons.IconStudioActivity;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;

public class MainActivity extends BaseActivity {
    /** Screens opened from here: label string resource and activity class, in the order shown. */
    public static final Object[][] SCREENS = {
            {R.string.icon_packs, IconStudioActivity.class},
            {R.string.themes_str, ThemeCatalogActivity.class},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object[] screen : SCREENS) {
            Button button = new Button(this);
            button.setText((Integer) screen[0]);
            Class<?> target = (Class<?>) screen[1];
            button.setOnClickListener(v -> startActivity(new Intent(this, target)));
            list.addView(button);
        }
        setContentView(list);
    }
}
