package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.tornetec.tornetec.data.AccountManager;

/**
 * Job 14: rewards show the share code and balance with the tooltip once; a voucher adds to the
 * balance, once; scanneron puts the check-in entry in Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    @Test
    public void redeemVoucherAndSwitchScannerOn() {
        TestApp.createUser("ulf@example.com", "secret");
        MainActivity main = TestApp.logIn("ulf@example.com", "secret");
        // The dot is visible before rewards is opened and hidden after, so opening the section
        // marks it seen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unseenDot).getVisibility());
        main.findViewById(R.id.rewardsMenuOption).performClick();
        TestApp.waitForText(main, AccountManager.INSTANCE.getLoggedInUser().shareCode);
        assertEquals(View.GONE, main.findViewById(R.id.unseenDot).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.0 kr", ((TextView) main.findViewById(R.id.credit)).getText().toString());

        redeem(main, "WELCOME100");
        // The balance is read from the view on each check because it changes only after the server
        // answers; 0.0 plus the voucher's 100 gives 100.0 kr.
        TestApp.waitFor("the new balance", () -> "100.0 kr".equals(((TextView) main.findViewById(R.id.credit)).getText().toString()));
        assertEquals(main.getString(R.string.reward_redeem_success), ShadowToast.getTextOfLatestToast());
        redeem(main, "WELCOME100");
        // The second redeem of the same code must end with the server's own text as the toast.
        TestApp.waitFor("the server's message", () -> "You have already redeemed this voucher".equals(ShadowToast.getTextOfLatestToast()));

        redeem(main, "scanneron");
        main.findViewById(R.id.settingsMenuOption).performClick();
        TestApp.waitFor("settings", () -> main.findViewById(android.R.id.list) != null);
        ListView settings = (ListView) main.findViewById(android.R.id.list);
        // Selecting the last position scrolls the list so its final entry can be rendered and
        // found.
        settings.setSelection(settings.getCount() - 1);
        TestApp.waitForText(main, "Check in");
    }

    /**
     * Opens the code dialog from the redeem button, then fills and confirms it through enterCode.
     */
    private static void redeem(MainActivity main, String code) {
        main.findViewById(R.id.redeemButton).performClick();
        enterCode(code);
    }

    /** Types code into the open code dialog and confirms it. */
    static void enterCode(String code) {
        // The text field is taken as the first child of contentLayout, so a view placed before it
        // would break this helper.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.contentLayout)).getChildAt(0)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the confirmed code's work run before the caller checks the result.
        TestApp.idle(100);
    }
}
