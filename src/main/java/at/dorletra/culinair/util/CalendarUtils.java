package at.dorletra.culinair.util;

import at.dorletra.culinair.domain.aws.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtils {

    /**
     * The events whose start falls on the given day of the month, in the device's time zone, in a
     * new array.
     */
    public static Event[] getEventsOn(int day, Event[] events) {
        List<Event> result = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (Event event : events) {
            calendar.setTime(event.parseStartDate());
            if (calendar.get(Calendar.DAY_OF_MONTH) == day) {
                result.add(event);
            }
        }
        return result.toArray(new Event[result.size()]);
    }
}
