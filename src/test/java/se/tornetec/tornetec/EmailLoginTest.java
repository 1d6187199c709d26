package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2: email login marks a malformed email and an empty password and sends nothing, shows the
 * server's message for a wrong password, opens the main screen for the right one, and keeps the
 * token so that the next start logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Test
    public void loginOpensMainScreenAndNextStartLogsInItself() {
        TestApp.createUser("eva@example.com", "secret");
        LoginActivity login = TestApp.launch(null);
        TestApp.tap(login, login.getString(R.string.login_with_email));
        TestApp.type(login, R.id.emailField, "eva@");
        login.findViewById(R.id.loginButton).performClick();
        TestApp.idle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.apptheme_textfield_error_holo_light,
                shadowOf(((ViewGroup) login.findViewById(R.id.passwordField)).getChildAt(0).getBackground()).getCreatedFromResId());

        TestApp.type(login, R.id.emailField, "eva@example.com");
        TestApp.type(login, R.id.passwordField, "wrong");
        login.findViewById(R.id.loginButton).performClick();
        TestApp.waitFor("the server's message", () -> "Wrong email or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);

        TestApp.type(login, R.id.passwordField, "secret");
        login.findViewById(R.id.loginButton).performClick();
        MainActivity main = TestApp.main(login);
        TestApp.waitForText(main, "Jazz at the Harbour");

        LoginActivity nextStart = TestApp.launch(null);
        MainActivity again = TestApp.main(nextStart);
        assertEquals("eva@example.com", se.tornetec.tornetec.data.AccountManager.INSTANCE.getLoggedInUser().email);
        TestApp.waitForText(again, "Jazz at the Harbour");
    }
}
