/*
 * Logs in while the server stays silent after the login, so the tickets' load times out, then
 * opens the buy dialog for three events in turn. A one-day event with two times checks the time
 * chooser, the quantity floor and a refused code. A multi-day event checks the date chooser. A
 * free event checks that confirming places the order with no card screen. Each dialog is reached
 * through openBuy, its tabs are counted through tabs, and each price step is awaited through
 * waitForTotal.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The buy dialog's session choosers for several times on a day and one time on several days, its
 * quantity floor, a refused code, and a free order that needs no card, placed after the tickets
 * failed to load.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyRulesTest {

    /**
     * Taps the event's row, then its buy button, and returns the latest dialog, so the buy dialog
     * must be the last one shown.
     */
    private static Dialog openBuy(MainActivity main, String event) {
        TestApp.tapRow(main, event);
        main.findViewById(R.id.buyButton).performClick();
        TestApp.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The chooser's first child holds one child view per tab, so its child count is the number of
     * sessions offered.
     */
    private static ViewGroup tabs(Dialog dialog, int chooser) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(chooser)).getChildAt(0);
    }

    /**
     * The text must match exactly, as in "190 kr", so currency and spacing are part of the check.
     */
    private static void waitForTotal(Dialog dialog, String total) {
        TestApp.waitFor("total " + total, () -> total.equals(((TextView) dialog.findViewById(R.id.totalText)).getText().toString()));
    }

    /** Logs in from the start while the server answers nothing after the login: the tickets' load times out. */
    private static MainActivity logInWhileTicketsFail(String email, String password) throws InterruptedException {
        LoginActivity login = TestApp.emailLogin(email, password, null);
        // While this thread holds the backend's lock the server cannot answer, so the login
        // request is only sent here.
        synchronized (TestApp.backend()) {
            login.findViewById(R.id.loginButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The login's answer is on its way to the main thread, which runs nothing until it waits.
        for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls for up to 2000 × 10 ms, that is 20 seconds, until the main looper has work
            // queued, meaning the login's answer has arrived.
            Thread.sleep(10);
        }
        // The lock is held again so that the tickets' request after the login gets no answer, and
        // the test waits for the "failed order request" log.
        synchronized (TestApp.backend()) {
            TestApp.waitFor("the tickets' load to fail", () -> ShadowLog.getLogsForTag("AccountManager").stream()
                    .anyMatch(log -> log.msg.equals("failed order request")));
        }
        return TestApp.main(login);
    }

    @Test
    public void choosersQuantityCodeAndFreeOrder() throws InterruptedException {
        TestApp.createUser("vera@example.com", "secret");
        MainActivity main = logInWhileTicketsFail("vera@example.com", "secret");

        Dialog cinema = openBuy(main, "Open-air Cinema");
        // 190 kr for the default quantity; one ticket less gives 95 kr, so two tickets at 95 kr
        // each.
        waitForTotal(cinema, "190 kr");
        cinema.findViewById(R.id.seeMoreButton).performClick();
        assertEquals(View.GONE, cinema.findViewById(R.id.dateLayout).getVisibility());
        assertEquals(2, tabs(cinema, R.id.timeChooser).getChildCount());
        tabs(cinema, R.id.timeChooser).getChildAt(1).performClick();
        TestApp.waitFor("the later time", () -> ((TextView) cinema.findViewById(R.id.currentDateText)).getText().toString().equals("Today, 9:00 PM"));

        cinema.findViewById(R.id.minusButton).performClick();
        waitForTotal(cinema, "95 kr");
        // A second minus from one ticket leaves the quantity at 01: one is the floor.
        cinema.findViewById(R.id.minusButton).performClick();
        TestApp.idle(500);
        assertEquals("01", ((TextView) cinema.findViewById(R.id.eventQuantity)).getText().toString());

        cinema.findViewById(R.id.addCodeButton).performClick();
        RewardsTest.enterCode("NOPE");
        TestApp.waitFor("the code's error", () -> "The code NOPE is not valid".equals(ShadowToast.getTextOfLatestToast()));
        cinema.dismiss();

        // Back to the list, where the tomorrow tab holds the multi-day event.
        main.onBackPressed();
        TestApp.tap(main, main.getString(R.string.event_tomorrow));
        Dialog dance = openBuy(main, "Modern Dance Premiere");
        waitForTotal(dance, "500 kr");
        assertEquals(View.GONE, dance.findViewById(R.id.timeLayout).getVisibility());
        // Three date tabs, with the time row hidden, since this event has one time on several
        // days.
        assertEquals(3, tabs(dance, R.id.dateChooser).getChildCount());
        dance.dismiss();

        main.onBackPressed();
        Dialog market = openBuy(main, "Street Food Market");
        // A 0 kr total turns the complete button into a confirm button, and tapping it opens the
        // ticket directly.
        waitForTotal(market, "0 kr");
        TextView complete = (TextView) market.findViewById(R.id.completeButton);
        assertEquals(main.getString(R.string.button_confirm), complete.getText().toString());
        complete.performClick();
        TestApp.waitFor("the ticket", () -> main.findViewById(R.id.thanksMessage) != null);
        assertEquals("Street Food Market", ((TextView) main.findViewById(R.id.eventName)).getText().toString());
    }
}
