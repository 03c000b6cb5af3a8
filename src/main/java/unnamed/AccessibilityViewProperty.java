/*
 * Sets one accessibility property of a view: on API minSdk and later through the framework call
 * (kind 3: setAccessibilityHeading), before that as a view tag under tagKey. contentChangeType
 * (CONTENT_CHANGE_TYPE_UNDEFINED from the catalog) is kept as given; no event is sent.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class AccessibilityViewProperty {
    public final int tagKey;
    public final Class<?> type;
    public final int contentChangeType;
    public final int minSdk;
    public final int kind;

    public AccessibilityViewProperty(int tagKey, Class<?> type, int contentChangeType, int minSdk, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minSdk = minSdk;
        this.kind = kind;
    }

    public void set(View view, Object value) {
        if (kind == 3 && Build.VERSION.SDK_INT >= minSdk) {
            view.setAccessibilityHeading((Boolean) type.cast(value));
        } else {
            view.setTag(tagKey, type.cast(value));
        }
    }
}
