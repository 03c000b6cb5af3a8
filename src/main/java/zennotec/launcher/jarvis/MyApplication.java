/*
 * The application class named in the manifest. It holds the app's one SharedPreferences file,
 * reached as getPrefs(context) and, under its other name, prefs(context). instance is the running
 * application, for code that holds no Context (AppUtils.serverUrl).
 */
package zennotec.launcher.jarvis;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    public static final String PREFS_NAME = "jarvis_prefs";
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs(Context context) {
        return getPrefs(context);
    }
}
