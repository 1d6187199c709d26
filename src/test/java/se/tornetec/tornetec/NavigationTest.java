package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 6: a link opens its section; logged out, it offers login, and after login shows the
 * section itself; the drawer opens from the action bar and switches sections, and back returns to
 * events, then leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void sectionsFromLinkDrawerAndBack() {
        TestApp.createUser("kim@example.com", "secret");
        MainActivity main = TestApp.shown(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tornetec://rewards"))).setup().get());
        TestApp.waitForText(main, main.getString(R.string.logged_out_rewards));
        // While logged out the unseen dot stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.unseenDot).getVisibility());

        main.findViewById(R.id.ticketsMenuOption).performClick();
        TestApp.waitForText(main, main.getString(R.string.logged_out_tickets));
        assertTrue(main.findViewById(R.id.ticketsMenuOption).isSelected());
        // Selecting tickets must also clear rewards, so only one option is marked.
        assertFalse(main.findViewById(R.id.rewardsMenuOption).isSelected());

        TestApp.tap(main, main.getString(R.string.login_with_email));
        TestApp.type(main, R.id.emailField, "kim@example.com");
        TestApp.type(main, R.id.passwordField, "secret");
        main.findViewById(R.id.loginButton).performClick();
        TestApp.waitForText(main, main.getString(R.string.ticket_none1));

        // The half-second idle lets the drawer finish opening before isDrawerOpen is read.
        shadowOf(main).clickMenuItem(android.R.id.home);
        TestApp.idle(500);
        assertTrue(((DrawerLayout) main.findViewById(R.id.left_drawer).getParent()).isDrawerOpen(Gravity.START));
        main.findViewById(R.id.helpMenuOption).performClick();
        TestApp.idle(500);
        // Choosing a section closes the drawer as well as switching to it.
        assertFalse(((DrawerLayout) main.findViewById(R.id.left_drawer).getParent()).isDrawerOpen(Gravity.START));
        TestApp.waitForText(main, main.getString(R.string.help_faq));
        // The first back goes from help to events, not to tickets, and the second finishes the
        // activity.
        main.onBackPressed();
        TestApp.waitForText(main, "Jazz at the Harbour");
        assertTrue(main.findViewById(R.id.eventsMenuOption).isSelected());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
