/*
 * Opens the map for today's events and checks that it holds three markers. A marker's info panel
 * shows one of today's events, and tapping the panel opens that event's page. Switching to
 * tomorrow's tab replaces the markers and hides the panel, and the list icon returns to the list
 * on the tab that was last chosen.
 */
package se.tornetec.tornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: the map shows the tab's events as markers; a marker shows its event, which opens from
 * there; tabs switch the markers and the list icon goes back to the list on the same tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsMapTest {

    @Test
    public void markersShowAndOpenEvents() {
        TestApp.createUser("max@example.com", "secret");
        MainActivity main = TestApp.logIn("max@example.com", "secret");
        TestApp.waitForText(main, "Jazz at the Harbour");
        TestApp.menu(main, R.id.action_map);

        GoogleMap map = ((MapView) main.findViewById(R.id.eventMap)).getMap();
        // Three markers, one per event on today's tab.
        assertEquals(3, map.getMarkers().size());
        // The marker order is not checked, so the name shown is matched against any of today's
        // three events.
        map.clickMarker(map.getMarkers().get(0));
        View info = main.findViewById(R.id.infoLayout);
        assertEquals(View.VISIBLE, info.getVisibility());
        String name = ((TextView) info.findViewById(R.id.eventName)).getText().toString();
        assertTrue(name, name.equals("Jazz at the Harbour") || name.equals("Open-air Cinema") || name.equals("Street Food Market"));
        assertTrue(((TextView) info.findViewById(R.id.eventTime)).getText().toString().startsWith("Today"));

        info.performClick();
        TestApp.waitFor("the event page", () -> main.findViewById(R.id.buyButton) != null);
        // The page that opens belongs to the event whose panel was tapped.
        assertEquals(name, ((TextView) main.findViewById(R.id.eventName)).getText().toString());
        main.onBackPressed();

        TestApp.tap(main, main.getString(R.string.event_tomorrow));
        GoogleMap tomorrow = ((MapView) main.findViewById(R.id.eventMap)).getMap();
        assertEquals(3, tomorrow.getMarkers().size());
        // Changing tabs closes the info panel of the earlier marker.
        assertEquals(View.GONE, main.findViewById(R.id.infoLayout).getVisibility());

        TestApp.menu(main, R.id.action_list);
        TestApp.waitForText(main, "Modern Dance Premiere");
        // Page index 1 is tomorrow's tab, the one chosen on the map.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.fragmentPager)).getCurrentItem());
    }
}
