/*
 * Follows one purchase from the event's buy dialog to its ticket. The dialog first shows the order
 * synced from the server. It then takes a third ticket and a discount code. With no saved card,
 * the card screen refuses an expired card and accepts a valid one. The test ends on the ticket
 * screen and on the card that the server's user record now holds.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.dialog.PulseDialog;

/**
 * Job 12: the buy dialog syncs the order, changes its quantity and takes a discount code; without
 * a saved card the card screen takes one and pays (an expired one is refused with the server's
 * message), and the ticket opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Test
    public void buyWithCodeAndNewCardOpensTicket() {
        TestApp.createUser("siv@example.com", "secret");
        MainActivity main = TestApp.logIn("siv@example.com", "secret");
        TestApp.tapRow(main, "Jazz at the Harbour");
        main.findViewById(R.id.buyButton).performClick();
        TestApp.idle(100);
        Dialog buy = ShadowDialog.getLatestDialog();
        TextView total = (TextView) buy.findViewById(R.id.totalText);
        // The synced order is two tickets for 300 kr, so 150 kr each; one more gives 3 × 150 = 450
        // kr.
        TestApp.waitFor("the synced order", () -> "300 kr".equals(total.getText().toString()));
        assertEquals("02", ((TextView) buy.findViewById(R.id.eventQuantity)).getText().toString());

        buy.findViewById(R.id.plusButton).performClick();
        TestApp.waitFor("three tickets", () -> "450 kr".equals(total.getText().toString()));

        buy.findViewById(R.id.addCodeButton).performClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) code.findViewById(R.id.contentLayout)).getChildAt(0)).setText("save50");
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code takes 50 kr off: 450 − 50 = 400 kr, and a discount row shows "-50 kr".
        TestApp.waitFor("the discount", () -> "400 kr".equals(total.getText().toString()));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.discountLayout).getVisibility());
        assertEquals("-50 kr", ((TextView) buy.findViewById(R.id.discountText)).getText().toString());

        buy.findViewById(R.id.completeButton).performClick();
        // The user has no saved card, so completing opens the card screen instead of paying.
        TestApp.waitFor("the card screen", () -> main.findViewById(R.id.cardNumberField) != null);
        TestApp.type(main, R.id.cardNumberField, "4111111111111111");
        TestApp.type(main, R.id.cvvField, "123");
        // An expiry already in the past; the toast checked below carries the server's refusal
        // text.
        TestApp.type(main, R.id.expirationField, "01/20");
        main.findViewById(R.id.addButton).performClick();
        TestApp.waitFor("the refusal", () -> "The card has expired".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.type(main, R.id.expirationField, "12/39");
        // Tapped twice before the answer: one order, and no loading pulse stays behind.
        main.findViewById(R.id.addButton).performClick();
        main.findViewById(R.id.addButton).performClick();

        TestApp.waitFor("the ticket", () -> main.findViewById(R.id.thanksMessage) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.thanksMessage).getVisibility());
        // The people count on the ticket follows the three tickets bought.
        assertEquals("3" + main.getString(R.string.ticket_people), ((TextView) main.findViewById(R.id.eventPeople)).getText().toString());
        assertTrue(main.findViewById(R.id.ticketsMenuOption).isSelected());
        // No PulseDialog fragment may remain once the order is done, even after the double tap.
        assertTrue(main.getFragmentManager().getFragments().stream().noneMatch(fragment -> fragment instanceof PulseDialog));
        assertTrue(AccountManager.INSTANCE.getLoggedInUser().hasCard());
        // The server's user record is read back to check that the card entered above was saved, by
        // its last four digits.
        String user = TestApp.get("/api/v1/user", AccountManager.INSTANCE.getAuthToken());
        assertTrue(user, user.contains("\"lastDigits\":\"1111\""));
    }
}
