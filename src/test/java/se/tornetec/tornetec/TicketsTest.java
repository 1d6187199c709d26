package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.tornetec.tornetec.ui.widgets.NetImageView;

/**
 * Job 13: an order link opens that ticket after login: its QR code, number, people, time and
 * place, whose tap opens the venue map, and its title opens the event. The tickets section lists
 * upcoming tickets, then old ones under their header, which is no ticket to tap. A ticket's share
 * comes up even when the ticket was left before the link arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    @Test
    public void orderLinkOpensTicketAndListShowsOldOnesLast() {
        TestApp.createUser("jo@example.com", "secret");
        String token = TestApp.token("jo@example.com", "secret");
        TestApp.buyTicket(token, 1070, 1);
        String order = TestApp.buyTicket(token, 1031, 2);
        MainActivity main = TestApp.logIn("jo@example.com", "secret", "tornetec://order/" + order + "/103");

        TestApp.waitFor("the QR code", () -> main.findViewById(R.id.qrCode) != null
                && ((NetImageView) main.findViewById(R.id.qrCode)).getCurrentBitmap() != null);
        assertTrue(main.findViewById(R.id.ticketsMenuOption).isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.thanksMessage).getVisibility());
        assertEquals(main.getString(R.string.ticket_number) + "100002", ((TextView) main.findViewById(R.id.ticketNumber)).getText().toString());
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

        main.onBackPressed();
        main.onBackPressed();
        TestApp.waitForText(main, main.getString(R.string.ticket_old));
        int[] upcoming = new int[2], header = new int[2], old = new int[2];
        TestApp.texts(main, "Street Food Market").get(0).getLocationOnScreen(upcoming);
        TestApp.texts(main, main.getString(R.string.ticket_old)).get(0).getLocationOnScreen(header);
        TestApp.texts(main, "Photo Exhibition").get(0).getLocationOnScreen(old);
        assertTrue(upcoming[1] < header[1] && header[1] < old[1]);
        assertEquals(View.GONE, main.findViewById(R.id.noTicketsLayout).getVisibility());

        // The header is no ticket: tapping it keeps the list, and a ticket's row opens its ticket.
        TestApp.tapRow(main, main.getString(R.string.ticket_old));
        assertNotNull(main.findViewById(R.id.noTicketsLayout));
        TestApp.tapRow(main, "Photo Exhibition");
        TestApp.waitFor("the old ticket", () -> main.findViewById(R.id.ticketNumber) != null
                && ((TextView) main.findViewById(R.id.ticketNumber)).getText().toString().endsWith("100001"));

        // Shared, then left before the link arrives: the share still comes up.
        synchronized (TestApp.backend()) {
            TestApp.menu(main, R.id.action_share);
            main.onBackPressed();
            TestApp.idle(500);
        }
        TestApp.waitFor("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
