package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.UserModel;

/**
 * Job 18: sharing an event or the rewards code asks the server for a link and offers Facebook and
 * the apps that take text; the chosen app gets the text with the link, also when the event was
 * left before the link arrived, or has no sessions yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareEventWithAppAndFacebook() {
        TestApp.createUser("mo@example.com", "secret");
        MainActivity main = TestApp.logIn("mo@example.com", "secret");
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "com.example.messages";
        messages.activityInfo.name = "com.example.messages.Compose";
        messages.nonLocalizedLabel = "Messages";
        // Bound to ACTION_SEND with text/plain, so a query for plain-text sending finds this app.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), messages);

        TestApp.tapRow(main, "Jazz at the Harbour");
        main.findViewById(R.id.shareButton).performClick();
        TestApp.waitFor("the share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Two entries are expected: the first fixed choice and the registered app.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.messages.Compose", shared.getComponent().getClassName());
        // The text is the event's name followed by the backend's base URL, /s/event/ and the event
        // id.
        assertEquals("Join me at Harbour Jazz! " + TestApp.backend.getBaseUrl() + "/s/event/101", shared.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.shareButton).performClick();
        TestApp.waitFor("the share dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The first choice starts its activity for a result, so it is read here. Returning
        // RESULT_OK must log the success line under the MainActivity tag.
        Intent facebook = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, facebook.getAction());
        shadowOf(main).receiveResult(facebook, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.equals("Facebook Sharing Success!")));

        // Left before the link arrives, the event still shares.
        AlertDialog facebookChoice = ShadowAlertDialog.getLatestAlertDialog();
        // The tap, back and idle all happen while the backend's lock is held, so the screen is
        // left before the link can arrive.
        synchronized (TestApp.backend()) {
            main.findViewById(R.id.shareButton).performClick();
            main.onBackPressed();
            TestApp.idle(500);
        }
        // Once the lock is released a new dialog must still appear; it is dismissed without a
        // choice.
        TestApp.waitFor("the share dialog after leaving", () -> ShadowAlertDialog.getLatestAlertDialog() != facebookChoice);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        main.findViewById(R.id.rewardsMenuOption).performClick();
        TestApp.waitFor("rewards", () -> main.findViewById(R.id.shareCode) != null);
        AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.shareButton).performClick();
        TestApp.waitFor("the code's share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        UserModel user = AccountManager.INSTANCE.getLoggedInUser();
        // The code appears inside the sentence, while the link ends with the user's id under
        // /s/code/.
        assertEquals("Use my code " + user.shareCode + " and get credit for your first event: " + TestApp.backend.getBaseUrl()
                + "/s/code/" + user.id, shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // An event without sessions yet, opened from its link, shares too.
        MainActivity park = TestApp.main(TestApp.launch("tornetec://event/108"));
        TestApp.waitForText(park, "Shakespeare on an open-air stage all summer.");
        AlertDialog codeChoice = ShadowAlertDialog.getLatestAlertDialog();
        park.findViewById(R.id.shareButton).performClick();
        TestApp.waitFor("the park's share dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != codeChoice);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.idle(100);
        assertEquals("Join me at Park Theatre! " + TestApp.backend.getBaseUrl() + "/s/event/108",
                shadowOf(park).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
