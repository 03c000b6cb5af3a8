/*
 * The theme studio: the studio colours that AppUtils reads (background, surface, text, accent,
 * secondary), each editable as #RRGGBB, above a strip that shows them. A valid colour is stored at
 * once.
 */
package zennotec.launcher.jarvis.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.SwatchStripView;
import unnamed.ToneSwatch;
import zennotec.launcher.jarvis.R;

public class ThemeStudioActivity extends BaseActivity {
    public static final int[] LABELS = {R.string.studio_color_background, R.string.studio_color_surface,
            R.string.studio_color_text, R.string.studio_color_accent, R.string.studio_color_secondary};
    public SwatchStripView strip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = ToneThemesActivity.page(this, getString(R.string.studio_title));
        strip = new SwatchStripView(this);
        strip.mode = 1;
        page.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(96 * getResources().getDisplayMetrics().density)));
        showColors();
        for (int i = 0; i < LABELS.length; i++) {
            final int index = i;
            TextView label = new TextView(this);
            label.setText(LABELS[i]);
            label.setTextColor(getColor(R.color.ds_text_secondary));
            page.addView(label);
            EditText field = new EditText(this);
            field.setSingleLine();
            field.setTextColor(getColor(R.color.ds_text_primary));
            field.setText(String.format("#%06X", AppUtils.getStudioColor(this, i) & 0xFFFFFF));
            field.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                public void afterTextChanged(Editable s) {
                    if (!s.toString().matches("#[0-9a-fA-F]{6}")) return;
                    AppUtils.setStudioColor(ThemeStudioActivity.this, index, Color.parseColor(s.toString()));
                    showColors();
                }
            });
            page.addView(field);
        }
    }

    public void showColors() {
        int accent = AppUtils.getStudioAccentColor(this);
        strip.swatches = new ToneSwatch[]{new ToneSwatch(AppUtils.getStudioBackgroundColor(this),
                AppUtils.getStudioSurfaceColor(this), AppUtils.getStudioTextColor(this), accent,
                AppUtils.getStudioSecondaryColor(this), AppUtils.contrastColor(accent))};
        strip.invalidate();
    }
}
