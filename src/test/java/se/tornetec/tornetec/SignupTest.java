package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.tornetec.tornetec.data.AccountManager;

/**
 * Job 3: the terms open from sign-up; sign-up with gender and birthday from their pickers
 * registers, logs in and saves the profile; a taken email shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signupRegistersLogsInAndSavesProfile() {
        TestApp.createUser("taken@example.com", "secret");
        LoginActivity login = TestApp.launch(null);
        login.findViewById(R.id.signupButton).performClick();
        TestApp.waitFor("sign-up", () -> login.findViewById(R.id.genderField) != null);

        login.findViewById(R.id.termsButton).performClick();
        TestApp.waitFor("the terms", () -> login.findViewById(R.id.webView) != null);
        assertEquals(login.getString(R.string.url_terms), shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl());
        login.onBackPressed();
        TestApp.waitFor("sign-up again", () -> login.findViewById(R.id.nameField) != null);

        TestApp.type(login, R.id.nameField, "Nora");
        TestApp.type(login, R.id.surnameField, "Berg");
        TestApp.tapField(login, R.id.genderField);
        // Item 0 of the gender list must reach the server as female.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestApp.tapField(login, R.id.birthdayField);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picker months count from zero, so the 4 given here must be stored as month 05 in
        // dateOfBirth.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        TestApp.type(login, R.id.emailField, "taken@example.com");
        TestApp.type(login, R.id.passwordField, "pass1");

        login.findViewById(R.id.signupButton).performClick();
        TestApp.waitFor("the server's message", () -> "An account with this email already exists".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Only the email changes, and the other fields keep their values, so the second submit
        // sends the same profile.
        TestApp.type(login, R.id.emailField, "nora@example.com");
        login.findViewById(R.id.signupButton).performClick();
        TestApp.main(login);
        String token = AccountManager.INSTANCE.getAuthToken();
        TestApp.waitFor("the profile on the server", () -> TestApp.get("/api/v1/user", token).contains("\"firstName\":\"Nora\""));
        String user = TestApp.get("/api/v1/user", token);
        // The whole record is the failure message, so a mismatch shows what the server stored.
        assertTrue(user, user.contains("\"lastName\":\"Berg\"") && user.contains("\"gender\":\"female\"") && user.contains("\"dateOfBirth\":\"1990-05-17\""));
    }
}
