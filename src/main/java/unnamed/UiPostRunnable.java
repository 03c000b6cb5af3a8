/*
 * Hands a background result to its receiver on the UI thread, by kind. 10: a month's events to a
 * CalendarEventsCallback; 27: the first-run dock slots to the ShortcutPresetHost.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UiPostRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public UiPostRunnable(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((CalendarEventsCallback) target).onEvents((LinkedHashMap) payload);
        } else if (kind == 27) {
            ((ShortcutPresetHost) target).setDockSlots((ArrayList) payload);
        }
    }
}
