/*
 * Logs in, checks that today's list shows one venue line for an event, then switches to tomorrow's
 * tab, checks the order of two events and the sold-out mark, and opens a row.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 7: the events section lists today's and tomorrow's events by points, and a row opens its
 * event.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @Test
    public void tabsListEventsByPointsAndRowOpensEvent() {
        TestApp.createUser("li@example.com", "secret");
        MainActivity main = TestApp.logIn("li@example.com", "secret");

        TestApp.waitForText(main, "Jazz at the Harbour");
        // Only one text reads "Pier 4", so the venue appears once in today's list.
        List<TextView> places = TestApp.texts(main, "Pier 4");
        assertEquals(1, places.size());

        TestApp.tap(main, main.getString(R.string.event_tomorrow));
        TestApp.waitForText(main, "Modern Dance Premiere");
        int[] dance = new int[2], standUp = new int[2];
        TestApp.texts(main, "Modern Dance Premiere").get(0).getLocationOnScreen(dance);
        TestApp.texts(main, "Stand-up Night").get(0).getLocationOnScreen(standUp);
        // A smaller screen y means higher on the screen, so the event with more points must be
        // drawn above the other.
        assertTrue("higher points first", dance[1] < standUp[1]);
        assertTrue(TestApp.shows(main, "Sold out"));

        TestApp.tapRow(main, "Stand-up Night");
        TestApp.waitForText(main, "Five comedians, one microphone.");
    }
}
