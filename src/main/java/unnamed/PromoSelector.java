/*
 * Pages through the promo cards stacked in pager (each face tagged with its card): shows one, draws
 * a dot per card (tap to show it) when there are several, and drops dismissed cards, hiding the
 * promo section with the last one.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * select shows the face whose tag is the very card object chosen, rebuilds the dot row, and
 * records that card's package in DimenUtils.lastPromoPackage. remove deletes the card from the
 * list and its faces from the pager, then either hides the section or selects a neighbour, so the
 * pager never shows a removed card. selected holds the index last passed to select.
 */
public class PromoSelector {
    public final Context context;
    public final FrameLayout pager;
    public final LinearLayout dots;
    public final List cards;
    public final int accentColor;
    public final int dotColor;
    public int selected;

    public PromoSelector(Context context, FrameLayout pager, LinearLayout dots, List cards, int accentColor, int dotColor) {
        this.context = context;
        this.pager = pager;
        this.dots = dots;
        this.cards = cards;
        this.accentColor = accentColor;
        this.dotColor = dotColor;
    }

    public void select(int index, boolean animate) {
        selected = index;
        Object card = cards.get(index);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View face = pager.getChildAt(i);
            // Tags are compared by identity, not equals, so each face must be tagged with the same
            // object that is in cards.
            boolean shown = face.getTag() == card;
            face.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown && animate) {
                face.setAlpha(0.0F);
                face.animate().alpha(1.0F).setDuration(200L);
            }
        }
        dots.removeAllViews();
        int size = DimenUtils.dp(context, 8);
        // The size check in the loop condition means a single card gets no dots at all.
        for (int i = 0; cards.size() > 1 && i < cards.size(); i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Unselected dots use dotColor at alpha 110 of 255.
            shape.setColor(i == index ? accentColor : ColorUtils.withAlpha(dotColor, 110));
            dot.setBackground(shape);
            // The index is copied into a local that the click lambda can capture.
            int target = i;
            dot.setOnClickListener(v -> select(target, true));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // An 8 dp dot gets 4 dp on each side and 8 dp above and below, putting dot centres 16
            // dp apart.
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
        DimenUtils.lastPromoPackage = ((PromoCard) card).packageName;
    }

    public void remove(PromoCard card) {
        int index = cards.indexOf(card);
        cards.remove(card);
        // Walking backwards keeps removeViewAt from shifting children that haven't been checked
        // yet.
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            if (pager.getChildAt(i).getTag() == card) pager.removeViewAt(i);
        }
        // The section hidden is the pager's parent view.
        if (cards.isEmpty()) {
            ((View) pager.getParent()).setVisibility(View.GONE);
        } else {
            // The same position now holds the next card, or the last one when the removed card was
            // last: removing index 2 of 3 selects index 1.
            select(Math.min(index, cards.size() - 1), true);
        }
    }
}
