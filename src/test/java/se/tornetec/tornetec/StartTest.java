package se.tornetec.tornetec;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher shows the splash and registers the device for push.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashAndRegistersForPush() {
        LoginActivity activity = TestApp.launch(null);

        TestApp.waitForText(activity, "Tonight in your city");
        assertTrue(TestApp.shows(activity, activity.getString(R.string.login_with_email)));
        assertTrue(TestApp.shows(activity, activity.getString(R.string.login_signup)));
        TestApp.waitFor("the pages to fade in", () -> activity.findViewById(R.id.viewPager).getAlpha() == 1f);

        // The id is checked for null before the backend is asked, so both the app and the backend
        // must have it.
        TestApp.waitFor("push registration", () -> TornetecApp.INSTANCE.getPushRegistrationId() != null
                && TestApp.backend.knowsDevice(TornetecApp.INSTANCE.getPushRegistrationId()));
    }
}
