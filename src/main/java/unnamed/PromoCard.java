/*
 * A promo card for an icon pack from the store: its package, texts, the prefs key that records its
 * dismissal, and sample icons.
 */
package unnamed;

public class PromoCard {
    public final String packageName;
    public final int titleRes;
    public final int descriptionRes;
    public final int exploreRes;
    public final int dismissRes;
    public final String dismissKey;
    public final int[] sampleRes;

    public PromoCard(String packageName, int titleRes, int descriptionRes, int exploreRes, int dismissRes,
                     String dismissKey, int[] sampleRes) {
        this.packageName = packageName;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.exploreRes = exploreRes;
        this.dismissRes = dismissRes;
        this.dismissKey = dismissKey;
        this.sampleRes = sampleRes;
    }
}
