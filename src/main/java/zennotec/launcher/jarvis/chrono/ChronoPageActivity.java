/*
 * The chrono page (clock, alarms, calendar). Its taps start intents that some app resolves, such as
 * a calendar event view.
 */
package zennotec.launcher.jarvis.chrono;

import unnamed.BaseActivity;

public class ChronoPageActivity extends BaseActivity {
}
