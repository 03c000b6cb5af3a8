/*
 * Tie-break sort key of a calendar event within its day: its start time.
 */
package unnamed;

import java.util.function.ToLongFunction;

import zennotec.launcher.jarvis.utils.CalendarEvents;

public class EventStartKey implements ToLongFunction<CalendarEvents.EventItem> {
    @Override
    public long applyAsLong(CalendarEvents.EventItem item) {
        return item.beginMillis;
    }
}
