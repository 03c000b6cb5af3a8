/*
 * Sort key of a calendar event within its day: its display colour, so each calendar's events
 * stay together.
 */
package unnamed;

import java.util.function.ToIntFunction;

import zennotec.launcher.jarvis.utils.CalendarEvents;

public class EventColorKey implements ToIntFunction<CalendarEvents.EventItem> {
    @Override
    public int applyAsInt(CalendarEvents.EventItem item) {
        return item.color;
    }
}
