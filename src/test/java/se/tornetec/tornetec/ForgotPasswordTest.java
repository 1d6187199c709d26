/*
 * Opens the forgot-password screen from the email login. A malformed email must produce no toast.
 * A valid one must show the sent toast at once, close the screen back to the login form, and reach
 * the server. The server is then asked that it never received the malformed address.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: a malformed email sends nothing; a valid one reaches the server, a toast confirms and
 * the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void validEmailIsSentAndScreenCloses() {
        TestApp.createUser("ola@example.com", "secret");
        LoginActivity login = TestApp.launch(null);
        TestApp.tap(login, login.getString(R.string.login_with_email));
        TestApp.tap(login, login.getString(R.string.login_forgot));
        TestApp.waitFor("forgot password", () -> login.findViewById(R.id.sendButton) != null);

        TestApp.type(login, R.id.emailField, "ola@");
        login.findViewById(R.id.sendButton).performClick();
        TestApp.idle(500);
        // No toast after 500 ms: the malformed email was stopped before anything was sent.
        assertNull(ShadowToast.getTextOfLatestToast());

        TestApp.type(login, R.id.emailField, "ola@example.com");
        login.findViewById(R.id.sendButton).performClick();
        // The toast is checked directly after the click, before the server is known to have the
        // request.
        assertEquals(login.getString(R.string.toast_sent_password), ShadowToast.getTextOfLatestToast());
        TestApp.waitFor("the screen to close", () -> login.findViewById(R.id.sendButton) == null && login.findViewById(R.id.loginButton) != null);
        TestApp.waitFor("the server to get it", () -> TestApp.backend.passwordResetAsked("ola@example.com"));
        // The malformed address never reached the server.
        assertFalse(TestApp.backend.passwordResetAsked("ola@"));
    }
}
