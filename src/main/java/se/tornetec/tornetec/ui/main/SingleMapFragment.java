/*
 * Shows one event's venue on an embedded map with its name and address, and opens driving
 * directions in an external viewer when the itinerary button is tapped. Each of the two factories
 * stores a single argument: an event id, or an order id for a ticket. onCreate turns that argument
 * into the event, and onViewCreated binds the views, sets up the map, places the event's marker
 * and centres the camera on the venue. The lifecycle overrides pass each fragment callback on to
 * the MapView, which cannot render or release its resources without them.
 */
package se.tornetec.tornetec.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;

public class SingleMapFragment extends NavigationFragment implements View.OnClickListener {

    /**
     * Bundle keys for the two ways of opening the map; each factory sets only one of them.
     */
    private static final String ARG_EVENTID = "eventId";
    private static final String ARG_TICKETID = "ticketId";

    private static final String LOG_TAG = "SingleMapFragment";
    private EventModel event;

    TextView mapVenueView;
    TextView mapAddressView;
    TextView itineraryButton;

    MapView mapView;
    GoogleMap map;

    /**
     * Used when the event is known directly; onCreate looks the id up in EventManager.
     */
    public static SingleMapFragment newInstance(long eventId) {
        SingleMapFragment fragment = new SingleMapFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used from a ticket; onCreate takes the event from this order, so AccountManager must already
     * hold an order with this id.
     */
    public static SingleMapFragment newTicketInstance(String orderId) {
        SingleMapFragment fragment = new SingleMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TICKETID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The event is resolved before super.onCreate, so it is set before any later callback reads
     * it.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Log.wtf(LOG_TAG, "SingleMapFragment without eventId!!!!!");
        }
        // Without an event id the fragment was opened from a ticket
        long eventId = getArguments().getLong(ARG_EVENTID, -1);
        // A missing event id reads as -1, which selects the ticket path; for example
        // newTicketInstance("A1") leaves eventId at -1, so the event comes from order "A1".
        if (eventId != -1) {
            event = EventManager.INSTANCE.getEventWithId(eventId);
        } else {
            event = AccountManager.INSTANCE.getOrderWithId(getArguments().getString(ARG_TICKETID)).event;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.single_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapVenueView = (TextView) view.findViewById(R.id.mapVenue);

        mapAddressView = (TextView) view.findViewById(R.id.mapAddress);

        itineraryButton = (TextView) view.findViewById(R.id.itineraryButton);
        itineraryButton.setOnClickListener(this);

        mapView = (MapView) view.findViewById(R.id.eventMap);
        // The MapView needs its own onCreate with the saved state before its map is fetched and
        // configured.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        // The user's own position is drawn as a dot, but the button that recentres on it stays
        // hidden.
        map.setMyLocationEnabled(true);
        MapsInitializer.initialize(getActivity());

        // geo_location_x is passed as latitude and geo_location_y as longitude; zoom 14 frames the
        // streets around the venue.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(event.venue.geo_location_x, event.venue.geo_location_y), 14);

        map.addMarker(event.getMarkerOptions(getActivity(), true));
        map.moveCamera(cameraUpdate);

        mapVenueView.setText(event.venue.name);
        mapAddressView.setText(event.venue.address);
    }

    /**
     * MapView is resumed before the fragment and paused before it, keeping the map in step with
     * the screen.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        // map_title is a format string that receives the venue name.
        activity.setTitle(String.format(activity.getString(R.string.map_title), event.venue.name));
    }

    /**
     * The map screen has nothing to adjust when the keyboard appears.
     */
    @Override
    public void onKeyboardVisibility(boolean visible, int keyboardSize) {
    }

    @Override
    public void onClick(View view) {
        if(view == itineraryButton) {

            Analytics.INSTANCE.track("Opened Directions", "Application", "Google Maps");
            // Locale.US keeps the decimal point, so the coordinates stay readable in the URL;
            // under a Swedish locale %f would give "59,33" instead of "59.33". daddr sets the
            // venue as the route's destination.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?daddr=%f,%f",
                            event.venue.geo_location_x,
                            event.venue.geo_location_y))
            );
            startActivity(i);
        }

    }
}
