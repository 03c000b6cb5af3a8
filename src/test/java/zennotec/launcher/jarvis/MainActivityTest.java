/*
 * Checks under Robolectric that both the launcher intent and the home intent resolve to
 * MainActivity, then that each button MainActivity builds opens the screen class paired with it in
 * SCREENS, in the same order.
 */
package zennotec.launcher.jarvis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void homeAndLauncherStartMainActivityWhichOpensEachScreen() {
        for (String category : new String[] {Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_HOME}) {
            // The intent is limited to the app's own package, so resolution only looks at this
            // app's activities and never at other installed launchers.
            Intent start = new Intent(Intent.ACTION_MAIN).addCategory(category)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(start, 0);
            assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MyApplication.class, activity.getApplication().getClass());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The buttons are expected as the first child of the content frame, one per SCREENS row.
        LinearLayout buttons = (LinearLayout) content.getChildAt(0);
        assertEquals(MainActivity.SCREENS.length, buttons.getChildCount());
        for (int i = 0; i < MainActivity.SCREENS.length; i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity hands back started intents one at a time in start order, so
            // each click is checked before the next one is made.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Element 1 of each SCREENS row holds the activity class its button should start.
            assertEquals(((Class<?>) MainActivity.SCREENS[i][1]).getName(), opened.getComponent().getClassName());
        }
    }
}
