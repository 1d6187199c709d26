/*
 * Logs in with Facebook without creating the user first, so the login makes a new user. It then
 * checks the logged-in name and Facebook flag, the last name and the picture link stored on the
 * server, and the avatar on the main screen.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.tornetec.tornetec.data.AccountManager;

/**
 * Job 5: Facebook login makes a new user, saves the Facebook name and picture, then opens the
 * main screen with the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void newFacebookUserGetsNameAndPicture() {
        LoginActivity login = TestApp.launch(null);
        TestApp.tap(login, login.getString(R.string.login_with_email));
        TestApp.tap(login, login.getString(R.string.splash_facebook));

        MainActivity main = TestApp.main(login);
        assertEquals("Sam", AccountManager.INSTANCE.getLoggedInUser().firstName);
        assertTrue(AccountManager.INSTANCE.getLoggedInUser().isFacebook());
        String user = TestApp.get("/api/v1/user", AccountManager.INSTANCE.getAuthToken());
        // The user is read back from the server, so the check covers what was stored there, not
        // just the app's own copy.
        assertTrue(user, user.contains("\"lastName\":\"Lind\"") && user.contains("graph.facebook.com"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.avatarView).getVisibility());
    }
}
