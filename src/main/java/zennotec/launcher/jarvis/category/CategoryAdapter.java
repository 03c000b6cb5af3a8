/*
 * The category picker's list: one row per app entry, filtered by the search text. A tap toggles
 * the entry's selection and tells the ItemClickListener.
 */
package zennotec.launcher.jarvis.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppEntry;
import unnamed.ItemClickListener;
import zennotec.launcher.jarvis.R;

/**
 * Shows app entries as plain text rows that the user can toggle. entries is the full list and
 * shown is the rows that pass the current filter; both hold the same AppEntry objects. Selection
 * lives in each entry's selected flag, so it survives filtering, and selected() also counts rows
 * the filter hides.
 */
public class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final Context context;
    public final List<AppEntry> entries;
    public ArrayList<AppEntry> shown;
    public ItemClickListener clickListener;

    public CategoryAdapter(Context context, List entries) {
        this.context = context;
        this.entries = entries;
        this.shown = new ArrayList<>(entries);
    }

    public void filter(String query) {
        // An empty or blank query matches every label, since every string contains the empty
        // string.
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown = new ArrayList<>();
        for (AppEntry entry : entries) {
            if (String.valueOf(entry.label).toLowerCase(Locale.ROOT).contains(q)) {
                shown.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    /** Upper-case first letter of the shown row at position. */
    public String letter(int position) {
        String label = String.valueOf(shown.get(position).label);
        // An empty label gives "#", and "maps" gives "M".
        return label.isEmpty() ? "#" : label.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** First shown row whose label starts with prefix (ignoring case), or -1. */
    public int positionOf(String prefix) {
        for (int i = 0; i < shown.size(); i++) {
            // The prefix "ca" matches "Camera". A label shorter than the prefix never matches, and
            // an empty prefix matches the first row.
            if (String.valueOf(shown.get(i).label).regionMatches(true, 0, prefix, 0, prefix.length())) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<AppEntry> selected() {
        ArrayList<AppEntry> selected = new ArrayList<>();
        for (AppEntry entry : entries) {
            if (entry.selected) {
                selected.add(entry);
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextColor(context.getColor(R.color.ds_text_primary));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(this);
        // ViewHolder is abstract, so an empty subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppEntry entry = shown.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(entry.label);
        row.setTag(entry);
        // Holders are reused, so the tag and background are reset on each bind; 0 clears the chip
        // left by a previously selected entry.
        row.setBackgroundResource(entry.selected ? R.drawable.ds_chip_selected : 0);
    }

    @Override
    public void onClick(View view) {
        AppEntry entry = (AppEntry) view.getTag();
        entry.selected = !entry.selected;
        // The tapped entry was bound from shown, so indexOf finds its row and only that row is
        // redrawn.
        notifyItemChanged(shown.indexOf(entry));
        if (clickListener != null) {
            // The listener receives the adapter itself, so it can read the new selection through
            // selected().
            clickListener.onItemClick(this);
        }
    }
}
