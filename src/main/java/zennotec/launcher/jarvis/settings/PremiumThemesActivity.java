/*
 * All premium themes (the catalog's "view all"): the feed's last list in a two-column grid through
 * JarvisThemeAdapter.
 */
package zennotec.launcher.jarvis.settings;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.themes.JarvisTheme;
import zennotec.launcher.jarvis.themes.JarvisThemeAdapter;
import zennotec.launcher.jarvis.themes.PremiumThemeFeed;

public class PremiumThemesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = ToneThemesActivity.page(this, getString(R.string.sr_premium_themes_title));
        List<JarvisTheme> themes = PremiumThemeFeed.cached();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(new JarvisThemeAdapter(this, themes != null ? themes : new ArrayList<>()));
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }
}
