/*
 * Opens tomorrow's multi-day event from the list and checks its texts, its current and old price,
 * and that choosing its third date changes the price while buying stays possible. Then it opens a
 * sold-out event, whose buy button is disabled and relabelled, and follows that event's map
 * preview to the venue map with its name and address.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: the event page shows the event, its dates and times set the price, a sold-out time
 * cannot be bought, and the map preview opens the venue map.
 */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest {

    @Test
    public void eventPageShowsEventAndChoosersSetPrice() {
        TestApp.createUser("ida@example.com", "secret");
        MainActivity main = TestApp.logIn("ida@example.com", "secret");
        TestApp.tap(main, main.getString(R.string.event_tomorrow));
        TestApp.tapRow(main, "Modern Dance Premiere");

        TestApp.waitForText(main, "A new work by the city's dance company.");
        for (String text : new String[]{"Theatre", "Dance House", "Three evenings of a new piece", "Late arrivals"}) {
            assertTrue(text, TestApp.shows(main, text));
        }
        // The event shows a current price of 250 kr next to an old price of 300 kr.
        assertEquals("250 kr", ((TextView) main.findViewById(R.id.eventPrice)).getText().toString());
        assertEquals("300 kr", ((TextView) main.findViewById(R.id.eventOldPrice)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pagerIndicator).getVisibility());

        // The date chooser's first child holds one child view per date, three for this event.
        ViewGroup dates = (ViewGroup) ((ViewGroup) main.findViewById(R.id.dateChooser)).getChildAt(0);
        assertEquals(3, dates.getChildCount());
        // The third date has its own price of 220 kr, which replaces the 250 kr shown before.
        dates.getChildAt(2).performClick();
        assertEquals("220 kr", ((TextView) main.findViewById(R.id.eventPrice)).getText().toString());
        assertTrue(main.findViewById(R.id.buyButton).isEnabled());

        main.onBackPressed();
        TestApp.tapRow(main, "Stand-up Night");
        TestApp.waitForText(main, "Five comedians, one microphone.");
        TextView buy = (TextView) main.findViewById(R.id.buyButton);
        // A sold-out event's buy button is disabled and shows the sold-out text instead.
        assertFalse(buy.isEnabled());
        assertEquals(main.getString(R.string.event_sold_out), buy.getText().toString());

        main.findViewById(R.id.mapSpace).performClick();
        TestApp.waitForText(main, "Map: The Basement");
        assertTrue(TestApp.shows(main, "Götgatan 22"));
    }
}
