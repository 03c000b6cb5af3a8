/*
 * Preset tones to apply: one tone group (EXTRA_TONE 0 night, 1 dawn, 2 day) or, without it, all
 * tones, as ToneThemeTileView tiles. A tap applies the tone through ToneThemeManager and returns;
 * a Prime tone without Prime opens the billing page instead.
 */
package zennotec.launcher.jarvis.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.AnalyticsLogger;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import zennotec.launcher.jarvis.NewBillingPage;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.themes.tone.JarvisTone;
import zennotec.launcher.jarvis.themes.tone.JarvisTones;
import zennotec.launcher.jarvis.themes.tone.ToneThemeManager;
import zennotec.launcher.jarvis.themes.tone.ToneThemeTileView;

public class ToneThemesActivity extends BaseActivity {
    public static final String EXTRA_TONE = "tone";
    public static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int group = getIntent().getIntExtra(EXTRA_TONE, -1);
        AnalyticsLogger.logScreen(this, "Tones/" + group + "/" + getIntent().getIntExtra(EXTRA_SOURCE, 0));
        LinearLayout page = page(this, getString(group < 0 ? R.string.preset_themes_title
                : ThemeCatalogActivity.TONE_LABEL_RES[group]));
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        String activeId = ToneThemeManager.getActiveId(this);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        for (JarvisTone tone : group < 0 ? JarvisTones.all() : JarvisTones.byTone(group)) {
            LinearLayout tile = new LinearLayout(this);
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setPadding(4 * dp, 4 * dp, 4 * dp, 8 * dp);
            ToneThemeTileView view = new ToneThemeTileView(this);
            view.setTheme(tone);
            view.setChecked(tone.id.equals(activeId));
            tile.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 132 * dp));
            TextView name = new TextView(this);
            boolean entitled = JarvisTones.isFree(tone.id) || AppUtils.isPrime(this);
            name.setText(entitled ? tone.name : tone.name + " · " + getString(R.string.tone_theme_locked));
            name.setTextColor(getColor(R.color.ds_text_primary));
            tile.addView(name);
            tile.setOnClickListener(v -> {
                if (entitled) {
                    ToneThemeManager.apply(this, tone);
                    finish();
                } else {
                    startActivity(new Intent(this, NewBillingPage.class));
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            grid.addView(tile, lp);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(grid);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Content view of the plain theme screens: a vertical page with a title; returns the page. */
    public static LinearLayout page(Activity activity, String title) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, 0);
        TextView heading = new TextView(activity);
        heading.setText(title);
        heading.setTextColor(activity.getColor(R.color.ds_text_primary));
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        heading.setPadding(0, 0, 0, pad);
        page.addView(heading);
        activity.setContentView(page);
        return page;
    }
}
