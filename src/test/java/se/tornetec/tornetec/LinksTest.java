package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * tornetec:// links: the start screen shows their banner (also after the user left it while the event
 * loaded), and the main screen opens their section
 * (an unknown host opens events, an event id that event).
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * Builds MainActivity from a VIEW intent for the link and runs setup, so the section chosen
     * from the link is in place when the caller reads the menu.
     */
    private static MainActivity open(String link) {
        return TestApp.shown(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get());
    }

    @Test
    public void linksShowBannersAndOpenSections() {
        LoginActivity event = TestApp.launch("tornetec://event/101");
        TestApp.waitFor("the event banner", () -> event.findViewById(R.id.intentLayout).getVisibility() == View.VISIBLE);
        assertEquals("Log in to see Harbour Jazz", ((TextView) event.findViewById(R.id.intentTitle)).getText().toString());
        LoginActivity order = TestApp.launch("tornetec://order/abc/104");
        TestApp.waitFor("the order banner", () -> order.findViewById(R.id.intentLayout).getVisibility() == View.VISIBLE);
        assertEquals("Log in to see your ticket for Stand-up Night", ((TextView) order.findViewById(R.id.intentTitle)).getText().toString());
        // Left for the email login before the event arrives, the banner shows on coming back.
        LoginActivity left;
        // The launch and the tap both happen while the test holds the backend's lock, so the email
        // login is opened before the event can arrive.
        synchronized (TestApp.backend()) {
            left = TestApp.launch("tornetec://event/101");
            TestApp.tap(left, left.getString(R.string.login_with_email));
        }
        // The idle outside the lock lets the event arrive while email login is shown, so back
        // returns to a screen whose banner must appear again.
        TestApp.idle(500);
        left.onBackPressed();
        // The layout is checked for null first because it may be absent just after coming back.
        TestApp.waitFor("the banner again", () -> left.findViewById(R.id.intentLayout) != null
                && left.findViewById(R.id.intentLayout).getVisibility() == View.VISIBLE);
        LoginActivity rewards = TestApp.launch("tornetec://rewards");
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.intentLayout).getVisibility());
        assertEquals(rewards.getString(R.string.intent_reward_title), ((TextView) rewards.findViewById(R.id.intentTitle)).getText().toString());

        // A trailing slash or empty path still selects its section, and an unknown host falls back
        // to events.
        assertTrue(open("tornetec://help").findViewById(R.id.helpMenuOption).isSelected());
        assertTrue(open("tornetec://settings/").findViewById(R.id.settingsMenuOption).isSelected());
        assertTrue(open("tornetec://order/").findViewById(R.id.ticketsMenuOption).isSelected());
        assertTrue(open("tornetec://nowhere/1").findViewById(R.id.eventsMenuOption).isSelected());
        MainActivity main = open("tornetec://event/105");
        assertTrue(main.findViewById(R.id.eventsMenuOption).isSelected());
        TestApp.waitForText(main, "A new work by the city's dance company.");
    }
}
