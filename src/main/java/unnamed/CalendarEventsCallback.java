/*
 * Receives a month's calendar events grouped by day (TaskRunnable 5, on the UI thread) and
 * keeps them for the calendar page, which reads eventsByDay.
 */
package unnamed;

import java.util.LinkedHashMap;

public class CalendarEventsCallback {
    public LinkedHashMap eventsByDay = new LinkedHashMap<>();

    public void onEvents(LinkedHashMap eventsByDay) {
        this.eventsByDay = eventsByDay;
    }
}
