/*
 * RecyclerView adapter over the theme server's themes: each item is the thumbnail (Glide), the
 * name and, for users without Prime, a locked or free label. A tap (ClickActionListener 28, then
 * bindTheme) opens the theme's preview.
 */
package zennotec.launcher.jarvis.themes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.AppUtils;
import unnamed.ClickActionListener;
import zennotec.launcher.jarvis.R;
import zennotec.launcher.jarvis.settings.ThemePreviewActivity;

/**
 * Keeps the activity and list it was given, without copying them; getItemCount and
 * onBindViewHolder read that same list on each call.
 */
public class JarvisThemeAdapter extends RecyclerView.Adapter<JarvisThemeAdapter.Holder> {
    public final Activity activity;
    public final List<JarvisTheme> themes;

    public JarvisThemeAdapter(Activity activity, List<JarvisTheme> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    /**
     * Runs when a row is tapped: the ClickActionListener set in onBindViewHolder, with action 28
     * and the row's theme, calls this method, and the test checks that the preview arrives with
     * the theme under "extra_theme". The view argument is not read; only the theme is sent, as a
     * Serializable extra.
     */
    public static void bindTheme(JarvisThemeAdapter adapter, JarvisTheme theme, View view) {
        adapter.activity.startActivity(new Intent(adapter.activity, ThemePreviewActivity.class)
                .putExtra("extra_theme", theme));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder builds its views in code and inflates no layout, so viewType is ignored and every
        // row has the same shape.
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JarvisTheme theme = themes.get(position);
        holder.name.setText(theme.getName());
        Glide.with(activity).load(theme.getFullThumbUrl("https://themes.example/"))
                .placeholder(R.drawable.placeholder_theme).into(holder.thumb);
        // Prime is read again on every bind, so a change in status shows up as rows are rebound.
        boolean prime = AppUtils.isPrime(activity);
        holder.badge.setVisibility(prime ? View.GONE : View.VISIBLE);
        // Text and colour are set even while the badge is hidden, so a recycled row shows the
        // right label for its theme once it becomes visible. Paid themes get the locked text in
        // ds_prime; free themes get the free tag in ds_success.
        holder.badge.setText(theme.isPaid() ? R.string.tone_theme_locked : R.string.tone_free_tag);
        holder.badge.setTextColor(activity.getColor(theme.isPaid() ? R.color.ds_prime : R.color.ds_success));
        // A new listener is created on each bind and carries this row's theme, so a recycled row
        // never opens the theme it showed before.
        holder.itemView.setOnClickListener(new ClickActionListener(this, 28, theme));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final TextView badge;

        /**
         * The item root is a vertical LinearLayout sized in dp times density. At density 2, the
         * padding is 12 px on three sides and 24 px at the bottom, and the thumbnail is 456 px
         * high.
         */
        Holder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout card = (LinearLayout) itemView;
            // The root needs RecyclerView.LayoutParams because the RecyclerView lays it out
            // directly.
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (12 * density));
            thumb = new ImageView(parent.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(thumb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (228 * density)));
            name = new TextView(parent.getContext());
            name.setTextColor(parent.getContext().getColor(R.color.ds_text_primary));
            card.addView(name);
            badge = new TextView(parent.getContext());
            card.addView(badge);
        }
    }
}
