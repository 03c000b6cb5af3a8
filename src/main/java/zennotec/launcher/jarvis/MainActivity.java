/*
 * Launcher and home activity: the shortest start of this code. A plain list of buttons, one for
 * each settings screen that the app holds; while a home widget is previewed, its label above them.
 */
package zennotec.launcher.jarvis;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseActivity;
import zennotec.launcher.jarvis.icons.IconStudioActivity;
import zennotec.launcher.jarvis.settings.ThemeCatalogActivity;

public class MainActivity extends BaseActivity {
    /** Screens opened from here: label string resource and activity class, in the order shown. */
    public static final Object[][] SCREENS = {
            {R.string.icon_packs, IconStudioActivity.class},
            {R.string.themes_str, ThemeCatalogActivity.class},
    };
    private LinearLayout list;
    private TextView widgetPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        widgetPreview = new TextView(this);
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

    /** Shows the widget being previewed (home_widget_preview_candidate) by its provider's label. */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = MyApplication.prefs(this);
        list.removeView(widgetPreview);
        if (prefs.getBoolean("home_widget_preview_active", false)) {
            String candidate = prefs.getString("home_widget_preview_candidate", null);
            widgetPreview.setText(candidate);
            for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(this).getInstalledProviders()) {
                if (info.provider.getClassName().equals(candidate)) widgetPreview.setText(info.loadLabel(getPackageManager()));
            }
            list.addView(widgetPreview, 0);
        }
    }
}
