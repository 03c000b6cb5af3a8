/*
 * Settings screen of the launcher's keyboard. skin and layout are what the screen's key preview shows:
 * the pending (previewed, unsaved) skin if there is one, else the saved settings.
 */
package zennotec.launcher.jarvis.keyboard;

import unnamed.BaseActivity;
import unnamed.KeyboardPrefs;
import unnamed.SkinOption;

public class JarvisKeyboardActivity extends BaseActivity {
    public static int keyboardFlag;
    public SkinOption pendingSkin;
    public String skin;
    public String layout;

    public void applySkin() {
        skin = pendingSkin != null ? pendingSkin.name : KeyboardPrefs.prefs(this).getString("jarvis_keyboard_skin", null);
    }

    public void applyLayout() {
        layout = KeyboardPrefs.prefs(this).getString("jarvis_keyboard_layout", "auto");
    }

    /** Redraws the screen's keys. */
    public void refreshKeys() {
        getWindow().getDecorView().invalidate();
    }
}
