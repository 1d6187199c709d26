package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.ui.widgets.TextField;

/**
 * Job 15: settings save notifications, profile and password on the server (a wrong current
 * password shows the server's message), add and remove a
 * card, change the language (events reloaded, screen restarted) and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsReachTheServer() {
        TestApp.createUser("eva@example.com", "secret");
        MainActivity main = TestApp.logIn("eva@example.com", "secret");
        String token = AccountManager.INSTANCE.getAuthToken();
        main.findViewById(R.id.settingsMenuOption).performClick();
        TestApp.waitForText(main, main.getString(R.string.settings_profile));

        scrollTo(main, main.getString(R.string.settings_notifications));
        main.findViewById(R.id.preferenceSwitch).performClick();
        // Notifications start on here, since one click must make the server report false.
        TestApp.waitFor("notifications off", () -> TestApp.get("/api/v1/user", token).contains("\"receiveNotifications\":false"));

        tapSetting(main, main.getString(R.string.settings_profile));
        AlertDialog profile = ShadowAlertDialog.getLatestAlertDialog();
        ((TextField) profile.findViewById(R.id.nameField)).setText("Eva");
        profile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the name", () -> TestApp.get("/api/v1/user", token).contains("\"firstName\":\"Eva\""));

        changePassword(main, "guess", "better");
        // The wrong current password must be refused with the server's text as the toast and must
        // change nothing, because the next call still passes secret as current.
        TestApp.waitFor("the refusal", () -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        changePassword(main, "secret", "better");
        // The new password is proven by logging in with it over the API without a token; the
        // response must contain an authToken.
        TestApp.waitFor("the new password", () -> TestApp.post("/api/v1/user/login",
                "{\"email\":\"eva@example.com\",\"password\":\"better\"}", null).contains("authToken"));

        tapSetting(main, main.getString(R.string.settings_add_card));
        TestApp.waitFor("the card screen", () -> main.findViewById(R.id.cardNumberField) != null);
        TestApp.type(main, R.id.cardNumberField, "5555555555554444");
        TestApp.type(main, R.id.cvvField, "321");
        TestApp.type(main, R.id.expirationField, "11/38");
        main.findViewById(R.id.addButton).performClick();
        TestApp.waitForText(main, main.getString(R.string.settings_change_card));
        // After adding, the list offers change card instead of add card, and the server record
        // must hold 4444, the last four digits typed.
        assertTrue(TestApp.get("/api/v1/user", token).contains("\"lastDigits\":\"4444\""));

        tapSetting(main, main.getString(R.string.settings_remove_card));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForText(main, main.getString(R.string.settings_add_card));
        // The check looks for the lastDigits key itself, so any card left on the server fails it.
        TestApp.waitFor("the card gone", () -> !TestApp.get("/api/v1/user", token).contains("\"lastDigits\""));

        tapSetting(main, main.getString(R.string.settings_language));
        // Item 1 is the second language in the dialog, and after the restart the event list is
        // expected in Swedish.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestApp.idle(100);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals("tornetec://settings/", restart.getDataString());
        assertTrue(main.isFinishing());
        // The restart intent carries the settings link and main is finishing, so the rest of the
        // test uses the rebuilt activity.
        MainActivity restarted = TestApp.shown(Robolectric.buildActivity(MainActivity.class, restart).setup().get());
        TestApp.waitForText(restarted, restarted.getString(R.string.settings_profile));
        restarted.findViewById(R.id.eventsMenuOption).performClick();
        TestApp.waitForText(restarted, "Jazz vid hamnen");

        restarted.findViewById(R.id.settingsMenuOption).performClick();
        // The log-out row carries the first name set in the profile step, so this tap depends on
        // that step.
        tapSetting(restarted, "Log out Eva");
        // Log out must start LoginActivity, clear the logged-in user and remove auth_token from
        // the SessionData preferences.
        assertEquals(LoginActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
        assertNull(AccountManager.INSTANCE.getLoggedInUser());
        assertFalse(restarted.getSharedPreferences("SessionData", Context.MODE_PRIVATE).contains("auth_token"));
    }

    /**
     * Puts the new password in both the new and confirm fields and submits; the caller checks the
     * outcome.
     */
    private static void changePassword(MainActivity main, String current, String next) {
        tapSetting(main, main.getString(R.string.settings_change_password));
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((TextField) password.findViewById(R.id.currentField)).setText(current);
        ((TextField) password.findViewById(R.id.newField)).setText(next);
        ((TextField) password.findViewById(R.id.confirmField)).setText(next);
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tapSetting(MainActivity main, String row) {
        scrollTo(main, row);
        TestApp.tapRow(main, row);
    }

    /**
     * Selects positions one by one from the top until the row's text shows, idling briefly so the
     * list can lay out. If the row never shows, the loop stops after the last position without
     * failing.
     */
    private static void scrollTo(MainActivity main, String row) {
        TestApp.waitFor("settings", () -> main.findViewById(android.R.id.list) != null);
        ListView settings = (ListView) main.findViewById(android.R.id.list);
        for (int i = 0; i < settings.getCount() && !TestApp.shows(main, row); i++) {
            settings.setSelection(i);
            TestApp.idle(50);
        }
    }
}
