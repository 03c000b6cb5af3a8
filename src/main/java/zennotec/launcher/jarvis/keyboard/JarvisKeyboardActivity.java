/*
 * Settings screen of the launcher's keyboard. skin and layout are what the screen's key preview shows:
 * the pending (previewed, unsaved) skin if there is one, else the saved settings.
 */
package zennotec.launcher.jarvis.keyboard;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.KeyboardPrefs;
import unnamed.SkinOption;
import zennotec.launcher.jarvis.R;

public class JarvisKeyboardActivity extends BaseActivity {
    public SkinOption pendingSkin;
    public String skin;
    public String layout;
    private TextView keyPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyPreview = new TextView(this);
        setContentView(keyPreview);
        applySkin();
        applyLayout();
        refreshKeys();
    }

    public void applySkin() {
        skin = pendingSkin != null ? pendingSkin.name : KeyboardPrefs.prefs(this).getString("jarvis_keyboard_skin", "default");
    }

    public void applyLayout() {
        layout = KeyboardPrefs.prefs(this).getString("jarvis_keyboard_layout", "auto");
    }

    /** Redraws the screen's keys. */
    public void refreshKeys() {
        keyPreview.setText(getString(R.string.keyboard_preview, skin, layout));
    }
}
