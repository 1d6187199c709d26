/*
 * Shows the events of one day range on a Google map, one marker per event, with a detail panel for
 * the tapped marker. loadEvents rebuilds the markers from EventManager for the current `when` tab,
 * and it runs again when the tab strip changes or the manager reports new events. A marker whose
 * icon is not yet cached gets a base placeholder and is queued by icon URL in pendingIcons;
 * onImageDownloaded later swaps in the real icon. markerMap links each marker to its event so that
 * a click can select it, and a tap on the info panel opens that event. The fragment passes its
 * lifecycle calls on to the MapView and is registered with both managers from onCreate to
 * onDestroy.
 */
package se.tornetec.tornetec.ui.main;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.InterestImageManager;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.layouts.AnimatedLinearLayout;
import se.tornetec.tornetec.ui.widgets.TabStrip;

public class EventMapFragment extends NavigationFragment implements EventManager.Listener, GoogleMap.OnMarkerClickListener, TabStrip.Listener, View.OnClickListener, InterestImageManager.Listener {
    private static final String ARG_WHEN = "when";
    private static final String LOG_TAG = "EventMapFragment";

    /**
     * Tab index used both as the argument to EventManager.getEvents and as the tab strip position;
     * 0, 1 and 2 match the three tabs added in onViewCreated.
     */
    int when;
    MapView mapView;
    GoogleMap map;
    View infoLayout;
    TextView nameView, placeView, timeView, priceView;
    List<EventModel> events;
    /**
     * Replaced on every loadEvents together with map.clear(), so it only ever holds markers that
     * are currently on the map.
     */
    Map<Marker, EventModel> markerMap;
    /**
     * Icon URL to the markers now showing a base placeholder for that URL; entries stay until the
     * next loadEvents replaces the map.
     */
    Map<String, List<Marker>> pendingIcons;
    EventModel event;
    TabStrip tabStrip;
    /**
     * The one marker drawn with an active icon; null after loadEvents, and onImageDownloaded
     * checks it to pick the active or inactive bitmap.
     */
    Marker selectedMarker;
    /**
     * False until the first camera fit, so the first fit jumps and every later one animates.
     */
    boolean doneFirst;

    /**
     * Keeps `when` in the arguments bundle, where onCreate reads it back, falling back to 0 when
     * it is absent.
     */
    public static EventMapFragment newInstance(int when) {
        EventMapFragment fragment = new EventMapFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_WHEN, when);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        when = 0;
        if (getArguments() != null) {
            when = getArguments().getInt(ARG_WHEN, 0);
        }
        // Both registrations last until onDestroy, which removes them again.
        EventManager.INSTANCE.registerListener(this);
        InterestImageManager.INSTANCE.registerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AnimatedLinearLayout view = (AnimatedLinearLayout) inflater.inflate(R.layout.event_map_fragment, container, false);
        // The layout is given the map frame as the child it animates.
        view.setAnimatedView(view.findViewById(R.id.mapFrame));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = (TabStrip)view.findViewById(R.id.tabStrip);
        // The order of the tabs sets the index meaning: 0 today, 1 tomorrow, 2 later.
        tabStrip.addTab(getString(R.string.event_today));
        tabStrip.addTab(getString(R.string.event_tomorrow));
        tabStrip.addTab(getString(R.string.event_later));
        tabStrip.setCurrentPosition(when);
        tabStrip.setListener(this);
        nameView = (TextView)view.findViewById(R.id.eventName);
        placeView = (TextView)view.findViewById(R.id.eventPlace);
        timeView = (TextView)view.findViewById(R.id.eventTime);
        priceView = (TextView)view.findViewById(R.id.eventPrice);
        infoLayout = view.findViewById(R.id.infoLayout);
        infoLayout.setOnClickListener(this);
        mapView = (MapView)view.findViewById(R.id.eventMap);
        // The MapView needs onCreate passed on before getMap is called; the resume, pause, destroy
        // and low-memory overrides below pass on the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
        map.setOnMarkerClickListener(this);
        // Initialized before loadEvents because that method builds icons with
        // BitmapDescriptorFactory.
        MapsInitializer.initialize(getActivity());
        loadEvents();
    }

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
        InterestImageManager.INSTANCE.unregisterListener(this);
        EventManager.INSTANCE.unregisterListener(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Hides the panel and resets the selection, the marker map and the pending queue, then clears
     * the map before adding new markers, so nothing from the previous tab remains.
     */
    public void loadEvents() {
        selectEvent(null);
        events = EventManager.INSTANCE.getEvents(when);
        selectedMarker = null;
        markerMap = new HashMap<>();
        pendingIcons = new HashMap<>();
        map.clear();
        if (events.size()>0) {
            // The bounds start at infinities so the first venue sets all four; x is used as
            // latitude and y as longitude when the LatLng corners are built.
            double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
            for (EventModel e : events) {
                minX = Math.min(minX, e.venue.geo_location_x);
                maxX = Math.max(maxX, e.venue.geo_location_x);
                minY = Math.min(minY, e.venue.geo_location_y);
                maxY = Math.max(maxY, e.venue.geo_location_y);
                MarkerOptions options = e.getMarkerOptions(getActivity(), false);
                // Only the first event type supplies the icon, so each event needs at least one
                // type.
                String iconURL = e.eventTypes.get(0).iconURL;
                Bitmap bitmap = InterestImageManager.INSTANCE.getInactiveBitmap(iconURL);
                if (bitmap != null) {
                    options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
                else {
                    // Placeholder used until InterestImageManager has the inactive bitmap for this
                    // URL.
                    options.icon(BitmapDescriptorFactory.fromBitmap(InterestImageManager.INSTANCE.getBaseInactiveBitmap()));
                }
                // Centres the icon on the venue point instead of using the default bottom-centre
                // anchor.
                options.anchor(0.5f, 0.5f);
                Marker marker = map.addMarker(options);
                // Only placeholder markers are queued, grouped by URL, so one download updates
                // every marker that shares the icon.
                if (bitmap == null) {
                    List<Marker> pending = pendingIcons.get(iconURL);
                    if (pending == null) {
                        pending = new ArrayList<>();
                        pendingIcons.put(iconURL, pending);
                    }
                    pending.add(marker);
                }
                markerMap.put(marker, e);
            }
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            // Fits the box into an area as wide as the screen and four fifths as tall, with
            // padding of 3/20 of the width; on a 1080x1920 display that gives 1080x1536 with 162
            // px padding.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(minX, minY), new LatLng(maxX, maxY)), size.x, size.y * 4 / 5, size.x * 3 / 20);
            if (!doneFirst) {
                map.moveCamera(cameraUpdate);
                doneFirst = true;
            }
            else {
                map.animateCamera(cameraUpdate, 400, null);
            }
        }
        else {
            // With no events for this tab, no markers are drawn, but the camera still frames
            // tomorrow's events; if those are empty too, the camera stays where it was.
            List<EventModel> allEvents = EventManager.INSTANCE.getEvents(EventManager.EVENTS_TOMORROW);
            if (!allEvents.isEmpty()) {
                double minX = Double.POSITIVE_INFINITY, minY = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
                for (EventModel e : allEvents) {
                    minX = Math.min(minX, e.venue.geo_location_x);
                    maxX = Math.max(maxX, e.venue.geo_location_x);
                    minY = Math.min(minY, e.venue.geo_location_y);
                    maxY = Math.max(maxY, e.venue.geo_location_y);
                }
                Point size = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(minX, minY), new LatLng(maxX, maxY)), size.x, size.y * 4 / 5, size.x * 3 / 20);
                map.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public boolean onMenuOptionSelected(NavigationActivity activity, MenuItem item) {
        boolean res = false;
        // The list button opens the tab view on the same `when`, with the pop animators.
        if (item.getItemId() == R.id.action_list) {
            activity.presentFragmentAnimated(EventTabFragment.newInstance(when), R.animator.pop_in, R.animator.pop_out);
            res = true;
        }
        else {
            res = super.onMenuOptionSelected(activity, item);
        }
        return res;
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle("Stockholm");
        // Shows the list action, which onMenuOptionSelected handles.
        activity.getOptionsMenu().findItem(R.id.action_list).setVisible(true);
        super.onNavigateToFragment(activity, back);
    }

    @Override
    public void onEventsUpdated() {
        // A `when` of -1 skips the reload.
        if (when != -1) {
            loadEvents();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default camera move and info window do
        // not happen; clicking the marker that is already selected changes nothing.
        Analytics.INSTANCE.track("Clicked Event Icon");
        if (selectedMarker != marker) {
            Bitmap bitmap;
            // Sets the old selection back to its inactive icon, or to the base inactive
            // placeholder if that is not cached.
            if (selectedMarker != null) {
                bitmap = InterestImageManager.INSTANCE.getInactiveBitmap(markerMap.get(selectedMarker).eventTypes.get(0).iconURL);
                if (bitmap == null) {
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(InterestImageManager.INSTANCE.getBaseInactiveBitmap()));
                }
                else {
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
            selectedMarker = marker;
            EventModel event = markerMap.get(marker);
            // The new selection gets the active icon, or the base active placeholder until the
            // download arrives.
            bitmap = InterestImageManager.INSTANCE.getActiveBitmap(event.eventTypes.get(0).iconURL);
            if (bitmap == null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(InterestImageManager.INSTANCE.getBaseActiveBitmap()));
            }
            else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            selectEvent(event);
        }
        return true;
    }

    /**
     * With null it hides the panel; otherwise it fills the four texts from the event's first
     * session for the current `when`.
     */
    public void selectEvent(EventModel event) {
        this.event = event;
        if (event == null) {
            infoLayout.setVisibility(View.GONE);
        }
        else {
            infoLayout.setVisibility(View.VISIBLE);
            EventModel.Session session = event.getFirstSessionForWhen(when);
            nameView.setText(event.eventName);
            placeView.setText(event.venue.name);
            timeView.setText(session.getTimeString(getActivity()));
            priceView.setText(session.getPriceString(getActivity()));
        }
    }

    @Override
    public void onTabSelected(int item) {
        // Switching tabs reloads the map, which also clears the current selection.
        when = item;
        loadEvents();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps while nothing is selected; the event screen opens with the same `when`.
        if (v == infoLayout && event != null) {
            Analytics.INSTANCE.track("Went to Event from Map");
            MainActivity activity = (MainActivity)getActivity();
            activity.pushFragment(EventFragment.newInstance(event.id, when));
        }
    }

    @Override
    public void onImageDownloaded(String url) {
        // Each marker still waiting for this URL gets the active bitmap if it is selected, else
        // the inactive one; URLs with no waiting markers are ignored.
        List<Marker> pending = pendingIcons.get(url);
        if (pending != null && url != null) {
            Bitmap bitmap;
            for (Marker marker : pending) {
                if (marker != null) {
                    if (marker == selectedMarker) {
                        bitmap = InterestImageManager.INSTANCE.getActiveBitmap(url);
                    } else {
                        bitmap = InterestImageManager.INSTANCE.getInactiveBitmap(url);
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }
        }
    }
}
