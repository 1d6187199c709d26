/*
 * Builds EventModels from JSON through API.parseModels, with session start times placed relative
 * to the app's current day. It checks date flags, per-day session lists, session lookups with
 * their fallbacks, price strings and sorting by points.
 */
package se.tornetec.tornetec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An event's date flags, days, session fallbacks, prices and order, as read from the backend's
 * JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class EventModelTest {

    /** A session on the app's day + day at hour, as the backend writes it. */
    private static String session(long id, int day, int hour, double reduced, double original) {
        // Before 05:00 the app's day is still yesterday, so the base date steps back one day to
        // match Day.
        Calendar start = Calendar.getInstance();
        if (start.get(Calendar.HOUR_OF_DAY) < 5) {
            start.add(Calendar.DAY_OF_YEAR, -1);
        }
        // Hours before 5 move to the next calendar date, so they stay in the night of that app
        // day. Example: day 0, hour 1, run at 14:00, lands on tomorrow's date at 01:00, which Day
        // counts as today.
        start.add(Calendar.DAY_OF_YEAR, day + (hour < 5 ? 1 : 0));
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Formatting in UTC with a literal Z writes the same instant that the local fields
        // describe.
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "{\"id\":" + id + ",\"startTime\":\"" + iso.format(start.getTime()) + "\",\"tickets\":5,"
                + "\"reducedPrice\":" + reduced + ",\"originalPrice\":" + original + "}";
    }

    private static EventModel event(int points, String... sessions) {
        String json = "{\"id\":" + points + ",\"points\":" + points + ",\"eventTypes\":[{\"name\":\"Music\"}],\"media\":[],"
                + "\"sessions\":[" + String.join(",", sessions) + "]}";
        return API.INSTANCE.parseModels(JsonParser.parseString(json), EventModel.class);
    }

    @Test
    public void dateFlagsDaysAndSessionFallbacks() {
        // The sessions are day 3 at 19:00, today at 20:00, tonight at 01:00 and yesterday at
        // 20:00; only TODAY and FUTURE are set.
        EventModel event = event(1, session(1, 3, 19, 100, 100), session(2, 0, 20, 100, 100),
                session(3, 0, 1, 100, 100), session(4, -1, 20, 100, 100));
        assertEquals(EventModel.EVENT_DATE_TODAY | EventModel.EVENT_DATE_FUTURE, event.getDiscreteDates());

        List<Day> days = event.getAllDays();
        // The sessions fall on three distinct days in sorted order, so today lies between
        // yesterday and day 3. Today's list holds both of today's sessions, the 01:00 one
        // included.
        assertEquals(3, days.size());
        assertEquals(Day.today(), days.get(1));
        assertEquals(Arrays.asList(event.sessions.get(1), event.sessions.get(2)), event.getSessionsForDay(Day.today()));

        assertSame(event.sessions.get(1), event.getFirstSessionForWhen(EventManager.EVENTS_TODAY));
        assertSame(event.sessions.get(0), event.getFirstSessionForWhen(EventManager.EVENTS_FUTURE));
        // No session falls tomorrow, and TOMORROW gets the same session as FUTURE, which is also
        // the first in the list.
        assertSame(event.sessions.get(0), event.getFirstSessionForWhen(EventManager.EVENTS_TOMORROW));
        assertSame(event.sessions.get(2), event.getSessionWithId(3));
        // An unknown id gives the first session, not null.
        assertSame(event.sessions.get(0), event.getSessionWithId(99));

        EventModel tomorrowOnly = event(2, session(5, 1, 21, 100, 100));
        assertEquals(EventModel.EVENT_DATE_TOMORROW, tomorrowOnly.getDiscreteDates());
        // An event without sessions gives null.
        assertNull(API.INSTANCE.<EventModel>parseModels(JsonParser.parseString("{\"id\":3}"), EventModel.class).getFirstSessionForWhen(EventManager.EVENTS_TODAY));
    }

    @Test
    public void pricesAndOrder() {
        Context context = RuntimeEnvironment.getApplication();
        EventModel event = event(1, session(1, 0, 20, 0, 0), session(2, 0, 21, 99.5, 150), session(3, 0, 22, 120, 100));
        assertEquals("Free", event.sessions.get(0).getPriceString(context));
        assertNull(event.sessions.get(0).getOldPriceString(context));
        // 99.5 shows as 99 kr, so the fraction is dropped.
        assertEquals("99 kr", event.sessions.get(1).getPriceString(context));
        assertEquals("150 kr", event.sessions.get(1).getOldPriceString(context));
        // An old price below the current one is not shown.
        assertNull(event.sessions.get(2).getOldPriceString(context));

        EventModel low = event(10, session(1, 0, 20, 1, 1));
        EventModel high = event(90, session(1, 0, 20, 1, 1));
        List<EventModel> events = new ArrayList<>(Arrays.asList(low, high));
        Collections.sort(events);
        // Sorting puts higher points first.
        assertEquals(Arrays.asList(high, low), events);
    }
}
