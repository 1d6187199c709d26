package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.tornetec.tornetec.ui.widgets.NetImageView;

/**
 * Job 13: the tickets section lists the user's tickets; a ticket shows its QR code, number,
 * people, time and place, whose tap opens the venue map, and its title opens the event.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Test
    public void ticketListAndTicket() {
        TestApp.createUserWithTicket("jo@example.com", "secret", 1031, 2);
        MainActivity main = TestApp.logIn("jo@example.com", "secret");
        main.findViewById(R.id.ticketsMenuOption).performClick();
        TestApp.waitForText(main, "2 personer");
        assertEquals(View.GONE, main.findViewById(R.id.noTicketsLayout).getVisibility());

        TestApp.tapRow(main, "Street Food Market");
        TestApp.waitFor("the QR code", () -> ((NetImageView) main.findViewById(R.id.qrCode)).getCurrentBitmap() != null);
        assertEquals(View.GONE, main.findViewById(R.id.thanksMessage).getVisibility());
        assertEquals(main.getString(R.string.ticket_number) + "100001", ((TextView) main.findViewById(R.id.ticketNumber)).getText().toString());
        assertEquals("2" + main.getString(R.string.ticket_people), ((TextView) main.findViewById(R.id.eventPeople)).getText().toString());
        assertEquals("12:00 PM", ((TextView) main.findViewById(R.id.eventTime)).getText().toString());
        assertTrue(TestApp.shows(main, "jo@example.com"));

        main.findViewById(R.id.placeLayout).performClick();
        TestApp.waitForText(main, "Map: Hötorget");
        main.onBackPressed();
        TestApp.waitFor("the ticket again", () -> main.findViewById(R.id.titleClickable) != null);
        main.findViewById(R.id.titleClickable).performClick();
        TestApp.waitForText(main, "Thirty food trucks in one square.");
        assertNotNull(main.findViewById(R.id.buyButton));
    }
}
