/*
 * Drives the app end to end through TestApp: a new user logs in, opens an event from the list,
 * opens its venue map from the event page and asks for directions. It checks the map screen's
 * text, the map's single marker and the intent that leaves the app.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: the venue map shows the venue's marker, name and address; directions open a maps link
 * with its coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueMapTest {

    @Test
    public void venueMapOpensDirections() {
        TestApp.createUser("bo@example.com", "secret");
        MainActivity main = TestApp.logIn("bo@example.com", "secret");
        // tapRow scrolls the shown lists until the row appears, then taps its middle.
        TestApp.tapRow(main, "Jazz at the Harbour");
        TestApp.waitForText(main, "A warm evening of jazz by the water.");

        main.findViewById(R.id.mapSpace).performClick();
        TestApp.waitForText(main, "Map: Pier 4");
        assertTrue(TestApp.shows(main, "Skeppsbron 4"));
        assertEquals(1, ((MapView) main.findViewById(R.id.eventMap)).getMap().getMarkers().size());

        main.findViewById(R.id.itineraryButton).performClick();
        // Directions leave the app as an intent, so the test reads the next started activity off
        // the shadow instead of waiting for screen text.
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=59.324500,18.076000", directions.getDataString());
    }
}
