/*
 * The news screen. It is started with a headline (extra "headline") and, optionally, a link
 * (extra "link"); bindHeadline shows them in a headline view and a "read more" view.
 */
package zennotec.launcher.jarvis.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.BaseActivity;

public class NewsActivity extends BaseActivity {
    public String headline;
    public String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headline = getIntent().getStringExtra("headline");
        link = getIntent().getStringExtra("link");
    }

    public static void bindHeadline(NewsActivity activity, TextView headlineView, View moreView) {
        headlineView.setText(activity.headline);
        moreView.setVisibility(activity.link != null ? View.VISIBLE : View.GONE);
    }
}
