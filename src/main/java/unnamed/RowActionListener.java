/*
 * Row taps by kind: 6 dismisses a promo card for good (prefs, card, selector), 7 explores a promo
 * card's pack (callback, card, activity), 8 picks a backup pack (activity, flow, package).
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import zennotec.launcher.jarvis.icons.IconStudioActivity;

public class RowActionListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public RowActionListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                PromoCard card = (PromoCard) second;
                ((SharedPreferences) first).edit().putBoolean(card.dismissKey, true).apply();
                ((PromoSelector) third).remove(card);
                return;
            }
            case 7:
                ((ResultCallback) first).deliver(second);
                return;
            case 8:
                ((IconStudioState) second).config.backupPack = (String) third;
                ((IconStudioActivity) first).refreshScroll();
                return;
        }
    }
}
