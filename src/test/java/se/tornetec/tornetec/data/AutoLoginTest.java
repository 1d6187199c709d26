/*
 * Checks AccountManager.autoLogin's return codes and listener calls for three stored-token states.
 * The SessionData preferences act as the app's token store, and ServerAnswersTest.results is the
 * log that the listener appends to and that result() waits on. The cases run in order in one test,
 * because each leaves the preferences and the logged-in user as the next case expects them.
 */
package se.tornetec.tornetec.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import se.tornetec.tornetec.TestApp;

/**
 * Automatic login from the stored token: none, one the server rejects, and the cached user when
 * the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void autoLoginFromStoredToken() {
        TestApp.backend();
        // results is a static list shared with ServerAnswersTest, so it is cleared first;
        // otherwise result() could return a line that another test left there.
        ServerAnswersTest.results.clear();
        SharedPreferences session = AccountManager.INSTANCE.applicationContext.getSharedPreferences("SessionData", Context.MODE_PRIVATE);
        AccountManager.LoginListener listener = new AccountManager.LoginListener() {
            @Override
            public void onLoginSuccess() {
                ServerAnswersTest.results.add("login ok");
            }

            @Override
            public void onLoginFailure(int statusCode, String errorMessage) {
                ServerAnswersTest.results.add("login " + statusCode + " " + errorMessage);
            }

            @Override
            public String getViewName() {
                return "Test";
            }
        };
        // With no token stored, autoLogin answers at once and calls neither listener method.
        assertEquals(AccountManager.AUTOLOGIN_NO_LOGIN, AccountManager.INSTANCE.autoLogin(listener));
        assertTrue(ServerAnswersTest.results.isEmpty());

        // A token the server rejects, with nothing cached, is forgotten.
        session.edit().putString("auth_token", "stale").commit();
        // TRYING means the answer comes later on the main looper; result("login") runs the looper
        // until the listener has logged a line.
        assertEquals(AccountManager.AUTOLOGIN_TRYING, AccountManager.INSTANCE.autoLogin(listener));
        assertEquals("login 401 Please log in again", ServerAnswersTest.result("login"));
        assertFalse(session.contains("auth_token"));
        assertNull(AccountManager.INSTANCE.getLoggedInUser());

        // When the server fails, the user cached at the last login logs in with the same token.
        ServerAnswersTest.results.clear();
        TestApp.post("/api/v1/user/register", "{\"email\":\"bea@example.com\",\"password\":\"secret\"}", null);
        String reply = TestApp.post("/api/v1/user/login", "{\"email\":\"bea@example.com\",\"password\":\"secret\"}", null);
        String token = ServerAnswersTest.json(reply).get("authToken").getAsString();
        // The key is the token followed by "-user", and it holds the login reply as the cached
        // user that this autoLogin falls back to.
        API.INSTANCE.storeInCache(token + "-user", reply.getBytes(StandardCharsets.UTF_8));
        TestApp.post("/api/v1/user/logout", "", token);
        session.edit().putString("auth_token", token).commit();
        assertEquals(AccountManager.AUTOLOGIN_TRYING, AccountManager.INSTANCE.autoLogin(listener));
        assertEquals("login ok", ServerAnswersTest.result("login"));
        assertEquals("bea@example.com", AccountManager.INSTANCE.getLoggedInUser().email);
        assertEquals(token, AccountManager.INSTANCE.getAuthToken());
        assertEquals(token, session.getString("auth_token", null));
        // Once a user is logged in, a further call returns ALREADY and starts nothing.
        assertEquals(AccountManager.AUTOLOGIN_ALREADY, AccountManager.INSTANCE.autoLogin(listener));
    }
}
