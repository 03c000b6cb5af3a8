/*
 * Calendar event instances as the chrono page lists them.
 */
package zennotec.launcher.jarvis.utils;

public final class CalendarEvents {
    /** One instance of an event: id, texts, times in epoch millis, all-day flag, display colour. */
    public static class EventItem {
        public long eventId;
        public String title;
        public String location;
        public long beginMillis;
        public long endMillis;
        public boolean allDay;
        public int color;
    }
}
