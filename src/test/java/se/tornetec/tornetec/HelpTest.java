/*
 * Drives one logged-in session through help: the FAQ row must load the FAQ URL into a WebView and
 * retitle the screen, then, back on the help list, the call and mail rows must each start an
 * activity whose intent the shadow records.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: help opens the FAQ page, the dialer and a mail to support.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpOpensFaqDialerAndMail() {
        TestApp.createUser("pia@example.com", "secret");
        MainActivity main = TestApp.logIn("pia@example.com", "secret");
        main.findViewById(R.id.helpMenuOption).performClick();
        TestApp.tap(main, main.getString(R.string.help_faq));
        // The WebView is looked up inside the condition, since it may not exist until the FAQ
        // screen is shown.
        TestApp.waitFor("the FAQ page", () -> main.findViewById(R.id.webView) != null);
        assertEquals(main.getString(R.string.url_faq), shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.help_faq), main.getTitle().toString());

        main.onBackPressed();
        TestApp.tap(main, main.getString(R.string.help_call));
        // getNextStartedActivity takes the recorded intent off the queue, so the mail check below
        // reads the next intent, not this one.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString());

        TestApp.tap(main, main.getString(R.string.help_email));
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
