/*
 * A UI-thread job that hands a list on, chosen by mode: 9 gives the widget picker its list
 * (group headers and providers) and the provider count.
 */
package unnamed;

import java.util.List;

public final class WidgetListRunnable implements Runnable {
    public final Object target;
    public final List<Object> items;
    public final int count;
    public final int mode;

    public WidgetListRunnable(Object target, List<Object> items, int count, int mode) {
        this.target = target;
        this.items = items;
        this.count = count;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 9:
                ((WidgetPicker) target).showWidgets(items, count);
                break;
        }
    }
}
