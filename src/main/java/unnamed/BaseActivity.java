/*
 * Base class of the settings screens: an AppCompat activity, so the screens get the back-press
 * dispatcher and the app's Material theme.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
