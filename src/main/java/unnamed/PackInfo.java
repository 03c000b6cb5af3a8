/*
 * A loaded icon pack: the resources its drawables come from, its appfilter mapping
 * ("ComponentInfo{pkg/cls}" -> drawable name) and its plates. The built-in packs use the app's own
 * resources and have an empty mapping.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;

public class PackInfo {
    public final Context context;
    public final String packageName;
    public final Resources res;
    public final HashMap map = new HashMap<>();
    public PackPlateInfo plates = new PackPlateInfo(new int[0], 0, 0, 1.0F);

    public PackInfo(Context context, String packageName, Resources res) {
        this.context = context;
        this.packageName = packageName;
        this.res = res;
    }
}
