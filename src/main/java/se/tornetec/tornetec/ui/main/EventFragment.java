/*
 * Shows the detail screen for one event, looked up in EventManager by the id stored in the
 * fragment arguments. onViewCreated fills the texts, the image pager and the date chooser, and can
 * play an enter animation. After a delay, createMap builds a MapView with its gestures turned off.
 * Picking a date fills the time chooser with that day's sessions, and picking a time sets the
 * current session, which drives the prices, the buy button and the buy dialog. Scrolling toggles
 * the action bar background and moves the map frame to stay centred on a placeholder view. Each
 * lifecycle callback is passed on to the MapView once it exists.
 */
package se.tornetec.tornetec.ui.main;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;

import se.tornetec.tornetec.LoginActivity;
import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Day;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.ModelListener;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.data.ShareLink;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.ShareHelper;
import se.tornetec.tornetec.ui.adapters.EventImageAdapter;
import se.tornetec.tornetec.ui.dialog.BuyDialog;
import se.tornetec.tornetec.ui.widgets.ChooserView;
import se.tornetec.tornetec.ui.widgets.DialogBuilder;
import se.tornetec.tornetec.ui.widgets.EventScrollView;
import se.tornetec.tornetec.ui.widgets.Indicators;
import se.tornetec.tornetec.ui.widgets.PagerIndicatorView;

public class EventFragment extends NavigationFragment implements View.OnClickListener, ChooserView.Listener, EventScrollView.OnScrollViewListener {

    private static final String LOG_TAG = "EventFragment";
    /**
     * Bundle keys that the factory methods write and onCreate reads back.
     */
    private static final String ARG_EVENTID = "eventId";
    private static final String ARG_WHEN = "when";
    private static final String ARG_Y = "y";
    private static final String ARG_ANIMATE = "animate";

    /**
     * Kept so that createMap, which runs later from a posted Runnable, can pass the same saved
     * state to MapView.onCreate.
     */
    Bundle savedState;

    ViewPager imagePager;
    PagerIndicatorView pagerIndicator;
    TextView typeView;
    TextView nameView;
    TextView placeView;
    TextView priceView;
    TextView oldPriceView;
    TextView ingressView;
    TextView descriptionView;
    TextView ticketInfoView;
    TextView mapVenueView;
    TextView mapAddressView;
    ChooserView dateChooser;
    ChooserView timeChooser;
    EventScrollView scrollView;
    TextView buyButton;
    TextView shareButton;
    private EventModel event;
    /**
     * Passed to event.getFirstDayForWhen to choose the day selected first; newInstanceFromOrder
     * stores EventManager.EVENTS_TODAY here.
     */
    private int when;
    /**
     * Window y position where the enter animation starts the image. Only the three-argument
     * factory sets it; otherwise getFloat yields 0, but animate is then false, so the value is not
     * read.
     */
    private float initialY;
    /**
     * The session picked in the time chooser. It is set only in onChooserSelection, so it stays
     * null for events without sessions and until a time is chosen.
     */
    private EventModel.Session session;
    /**
     * Blocks a second share-code request while one is pending; both the success and failure
     * callbacks clear it.
     */
    private boolean showingShare = false;
    private boolean animate;

    View imageLayout;
    View aboveMapLayout;
    View belowMapLayout;
    FrameLayout mapFrame;
    /**
     * The map fields are filled only by createMap, so they are null until the delayed Runnable has
     * run.
     */
    GoogleMap map;
    MapView mapView;
    View mapSpace;
    View mapOverlay;
    View mapClickOverlay;


    /**
     * Sets animate so the image slides in from window position y.
     */
    public static EventFragment newInstance(long eventId, int when, float y) {
        EventFragment f = new EventFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_EVENTID, eventId);
        args.putInt(ARG_WHEN, when);
        args.putFloat(ARG_Y, y);
        args.putBoolean(ARG_ANIMATE, true);
        f.setArguments(args);

        return f;
    }

    /**
     * Same arguments with no start y and the enter animation off.
     */
    public static EventFragment newInstance(long eventId, int when) {
        EventFragment f = new EventFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_EVENTID, eventId);
        args.putInt(ARG_WHEN, when);
        args.putBoolean(ARG_ANIMATE, false);
        f.setArguments(args);

        return f;
    }

    /**
     * The order's event is registered if it is unknown, so that the id lookup in onCreate finds
     * it. when is today.
     */
    public static EventFragment newInstanceFromOrder(OrderModel order) {
        EventFragment f = new EventFragment();

        Bundle args = new Bundle();

        if (!EventManager.INSTANCE.hasEventWithId(order.event.id)) {
            EventManager.INSTANCE.registerOrderEvent(order);
        }

        args.putLong(ARG_EVENTID, order.event.id);
        args.putInt(ARG_WHEN, EventManager.EVENTS_TODAY);
        args.putBoolean(ARG_ANIMATE, false);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getArguments() == null) {
            Log.wtf(LOG_TAG, "EventFragment without eventId!!!!!");
        }

        // The event must already be registered with EventManager. The tracking calls below read
        // eventTypes.get(0), so at least one event type is required.
        event = EventManager.INSTANCE.getEventWithId(getArguments().getLong(ARG_EVENTID));
        when = getArguments().getInt(ARG_WHEN);
        initialY = getArguments().getFloat(ARG_Y);
        animate = getArguments().getBoolean(ARG_ANIMATE);

        Analytics.INSTANCE.track("Viewed Event", "eventTypes", event.eventTypes.get(0).name, "eventName", event.getTrackingName());
        Analytics.INSTANCE.increment("Viewed " + event.getTrackingType());

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        savedState = savedInstanceState;

        scrollView = (EventScrollView) view.findViewById(R.id.scrollView);
        imagePager = (ViewPager) view.findViewById(R.id.eventImagePager);
        imageLayout = view.findViewById(R.id.imageLayout);
        typeView = (TextView) view.findViewById(R.id.eventType);
        nameView = (TextView) view.findViewById(R.id.eventName);
        placeView = (TextView) view.findViewById(R.id.eventPlace);
        priceView = (TextView) view.findViewById(R.id.eventPrice);
        oldPriceView = (TextView) view.findViewById(R.id.eventOldPrice);
        ingressView = (TextView) view.findViewById(R.id.eventIngress);
        descriptionView = (TextView) view.findViewById(R.id.eventDescription);
        ticketInfoView = (TextView) view.findViewById(R.id.eventTicketInfo);

        mapVenueView = (TextView) view.findViewById(R.id.mapVenue);
        mapAddressView = (TextView) view.findViewById(R.id.mapAddress);

        dateChooser = (ChooserView) view.findViewById(R.id.dateChooser);
        timeChooser = (ChooserView) view.findViewById(R.id.timeChooser);
        buyButton = (TextView) view.findViewById(R.id.buyButton);
        shareButton = (TextView) view.findViewById(R.id.shareButton);
        pagerIndicator = (PagerIndicatorView) view.findViewById(R.id.pagerIndicator);
        mapFrame = (FrameLayout) view.findViewById(R.id.mapFrame);
        aboveMapLayout = view.findViewById(R.id.aboveMap);
        belowMapLayout = view.findViewById(R.id.belowMap);
        mapSpace = view.findViewById(R.id.mapSpace);

        // Bild-view ska ha 4:3 ratio
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        // Three quarters of the display width; for example, a display 1080 px wide gives an image
        // area 810 px tall.
        imageLayoutParams.height = size.x * 3 / 4;
        imageLayout.setLayoutParams(imageLayoutParams);

        // With no sessions there is nothing to buy, so the prices, buy button, choosers and the
        // part below the map are hidden.
        if (event.sessions == null || event.sessions.size() == 0) {
            belowMapLayout.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            view.findViewById(R.id.pricesLayout).setVisibility(View.GONE);
            dateChooser.setVisibility(View.GONE);
            timeChooser.setVisibility(View.GONE);
        } else {
            dateChooser.setDateOptions(event.getAllDays());
            // Both listeners are registered before selectDay; time options are only ever filled
            // from onChooserSelection.
            dateChooser.setListener(this);
            timeChooser.setListener(this);
            dateChooser.selectDay(event.getFirstDayForWhen(when));
        }

        mapClickOverlay = view.findViewById(R.id.mapClickOverlay);
        // Clicks on mapClickOverlay reach onClick but match none of its branches, so they are
        // consumed there with no effect; only mapSpace opens the full map.
        mapClickOverlay.setOnClickListener(this);
        mapSpace.setOnClickListener(this);

        mapOverlay = view.findViewById(R.id.mapOverlay);

        // Logs the type and url of each media item.
        for (int i = 0; i < event.media.size(); ++i) {
            Log.w(LOG_TAG, event.media.get(i).type + " - " + event.media.get(i).url);
        }

        imagePager.setAdapter(new EventImageAdapter(getActivity(), event));
        // The indicator appears only for two or more images, and it listens to page changes
        // itself.
        if (event.media.size() <= 1) {
            pagerIndicator.setVisibility(View.GONE);
        } else {
            pagerIndicator.setNumPages(event.media.size());
            imagePager.setOnPageChangeListener(pagerIndicator);
        }

        if (event.ingress != null && !event.ingress.isEmpty()) {
            ingressView.setText(event.ingress);
        } else {
            ingressView.setVisibility(View.GONE);
        }
        // Like onCreate, this needs at least one event type.
        typeView.setText(event.eventTypes.get(0).name);
        nameView.setText(event.eventName);
        placeView.setText(event.venue.name);
        mapVenueView.setText(event.venue.name);
        mapAddressView.setText(event.venue.address);
        descriptionView.setText(event.description);
        ticketInfoView.setText(event.ticketInfo);

        scrollView.setOnScrollViewListener(this);
        buyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Without animation the map is built after 300 ms. With animation it waits 1000 ms, after
        // the last fade ends at 800 ms (400 ms delay plus 400 ms).
        long mapDelay = 300;
        if (animate) {
            aboveMapLayout.setAlpha(0);
            belowMapLayout.setAlpha(0);
            buyButton.setAlpha(0);
            shareButton.setAlpha(0);
            mapFrame.setAlpha(0);
            imageLayout.setAlpha(0);
            typeView.setAlpha(0);

            int[] location = new int[2];
            view.getLocationInWindow(location);

            // Places the image's centre at initialY. For example, initialY 600, fragment top at
            // window y 100 and image height 810 give 600 - 100 - 405 = 95 px down.
            imageLayout.setTranslationY(initialY - location[1] - imageLayoutParams.height / 2);
            // The same ViewPropertyAnimator first fades the image in over 100 ms, then slides it
            // back to 0 over 300 ms after a 100 ms delay.
            imageLayout.animate().alpha(1).setDuration(100).start();
            imageLayout.animate().translationY(0).setDuration(300).setStartDelay(100);
            aboveMapLayout.animate().alpha(1).setDuration(400).setStartDelay(400);
            belowMapLayout.animate().alpha(1).setDuration(400).setStartDelay(400);
            buyButton.animate().alpha(1).setDuration(400).setStartDelay(400);
            shareButton.animate().alpha(1).setDuration(400).setStartDelay(400);
            typeView.animate().alpha(1).setDuration(200).setStartDelay(500);

            // Starts transparent and animates its alpha to 255, so the screen behind shows through
            // at first and is covered in white after 400 ms.
            Drawable background = new ColorDrawable(Color.WHITE);
            background.setAlpha(0);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(background, PropertyValuesHolder.ofInt("alpha", 255));
            anim.setTarget(background);
            anim.setDuration(300);
            anim.setStartDelay(100);
            anim.start();

            view.setBackground(background);
            mapDelay = 1000;
        }

        // Posted on the view, so it runs on the UI thread; createMap checks getActivity because
        // the fragment may have been detached by then.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                createMap();
            }
        }, mapDelay);
    }

    /**
     * Creates the MapView in code and adds it at index 0 of mapFrame, beneath any children already
     * in the frame.
     */
    private void createMap() {
        if (getActivity() != null) {
            mapView = new MapView(getActivity());
            mapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mapView.onCreate(savedState);
            // Resumed by hand because the fragment's own onResume may already have run while
            // mapView was still null.
            mapView.onResume();
            mapFrame.addView(mapView, 0);
            mapFrame.setAlpha(1);

            // Gets to GoogleMap from the MapView and does initialization stuff
            map = mapView.getMap();
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            // Gestures are off, so the map is a fixed preview; tapping mapSpace opens
            // SingleMapFragment instead.
            map.getUiSettings().setAllGesturesEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.setMyLocationEnabled(true);

            // Needs to call MapsInitializer before doing any CameraUpdateFactory calls
            MapsInitializer.initialize(getActivity());

            // Updates the location and zoom of the MapView
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(event.venue.geo_location_x, event.venue.geo_location_y), 15);
            map.addMarker(event.getMarkerOptions(getActivity(), true));

            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * Needs session to be set, so it is called only after a time selection. The old price is shown
     * only when getOldPriceString returns non-null.
     */
    private void updatePrices() {
        priceView.setText(session.getPriceString(getActivity()));
        String oldPrice = session.getOldPriceString(getActivity());
        if (oldPrice != null) {
            oldPriceView.setText(oldPrice);
            oldPriceView.setVisibility(View.VISIBLE);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }

        // Zero tickets disables the button and shows sold out. Otherwise a reducedPrice of 0 gets
        // the button_im_in text and any other price gets button_buy_now.
        if (session.tickets == 0) {
            buyButton.setBackgroundColor(getResources().getColor(R.color.sold_out_button));
            buyButton.setEnabled(false);
            buyButton.setText(R.string.event_sold_out);
        } else {
            buyButton.setBackgroundColor(getResources().getColor(R.color.tornetec_green));
            buyButton.setEnabled(true);
            if (session.reducedPrice == 0) {
                buyButton.setText(R.string.button_im_in);
            } else {
                buyButton.setText(R.string.button_buy_now);
            }
        }
    }

    @Override
    public void onResume() {
        // The first resume usually passes nothing on, because the map is created after the delayed
        // post.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view goes when the fragment is left on the back stack, and a new view makes a new
        // map, so the map goes with its view.
        if (mapView != null) {
            mapView.onDestroy();
            // Setting it to null stops onDestroy from destroying the same MapView a second time.
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapView is still non-null here only if onDestroyView did not run first.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        // The background is first hidden, then restored from the current scroll position by the
        // onScrollChanged call below.
        activity.setActionBarBackgroundVisible(false);

        activity.setTitle(event.eventName);
        // The like icon follows event.isLiked each time the fragment is shown.
        activity.getOptionsMenu().findItem(R.id.action_like).setVisible(true).setIcon(event.isLiked() ? R.drawable.like_on_icon : R.drawable.like_off_icon);

        if (scrollView != null) {
            // Replays the scroll handling with the current offset, so the bar and the map position
            // are correct without a real scroll.
            onScrollChanged(scrollView, scrollView.getScrollX(), scrollView.getScrollY(), 0, 0);
        }
    }

    @Override
    public void onKeyboardVisibility(boolean visible, int keyboardHeight) {

    }

    @Override
    public boolean onMenuOptionSelected(final NavigationActivity activity, MenuItem item) {
        if (item.getItemId() == R.id.action_like) {
            // Liking needs a logged-in user. Otherwise a dialog offers login, which starts
            // LoginActivity and finishes the current activity.
            if (AccountManager.INSTANCE.getLoggedInUser() == null) {
                DialogBuilder alert = new DialogBuilder(activity);
                alert.setMessage(R.string.dialog_like_message);

                alert.setPositiveButton(R.string.dialog_login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });

                alert.setNegativeButton(R.string.dialog_cancel, null);

                alert.show();
            } else {
                // The tab label comes from the first session's day (today, tomorrow, or later); an
                // event without sessions counts as later.
                EventModel.Session session = event.sessions == null || event.sessions.isEmpty() ? null : event.sessions.get(0);
                String activeTab = session != null && session.getDay().equals(Day.today()) ? "Today" : (session != null && session.getDay().equals(Day.tomorrow()) ? "Tomorrow" : "Later");

                Analytics.INSTANCE.track("Like Event",
                        "Active Tab", activeTab,
                        "EventName", event.trackingName,
                        "EventId", event.id + "",
                        "EventType", event.eventTypes.get(0).name);

                Analytics.INSTANCE.increment("Liked " + event.getTrackingType());

                // likeEvent gets the toggled value. The toast and the icon then read isLiked
                // again, so they show whatever state EventManager holds after the call.
                EventManager.INSTANCE.likeEvent(event.id, !event.isLiked());
                Indicators.showToast(activity, event.isLiked() ? R.string.event_like_toast : R.string.event_unlike_toast);
                activity.getOptionsMenu().findItem(R.id.action_like).setIcon(event.isLiked() ? R.drawable.like_on_icon : R.drawable.like_off_icon);
            }
            return true;
        }

        return super.onMenuOptionSelected(activity, item);
    }

    @Override
    public void onClick(View v) {
        // Assumes the host activity is a MainActivity.
        final MainActivity activity = (MainActivity) getActivity();
        if (v == buyButton) {
            // Buying needs a logged-in user, and the dialog here works the same way as the like
            // dialog.
            if (AccountManager.INSTANCE.getLoggedInUser() == null) {
                DialogBuilder alert = new DialogBuilder(activity);
                alert.setMessage(R.string.dialog_buy_message);

                alert.setPositiveButton(R.string.dialog_login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });

                alert.setNegativeButton(R.string.dialog_cancel, null);

                alert.show();
            } else {
                // Uses the session picked in the time chooser; the buy button is visible only when
                // the event has sessions.
                BuyDialog dialog = BuyDialog.newInstance(event.id, session.id);
                dialog.show(activity.getFragmentManager(), null);
            }

        } else if (v == shareButton) {
            if (!showingShare) {
                showingShare = true;
                // The share text uses shortEventName, and the shared image is the first media url,
                // so media must not be empty.
                AccountManager.INSTANCE.getShareCode("event", event.id + "", new ModelListener<ShareLink>() {
                    @Override
                    public void onSuccess(ShareLink shareLink) {
                        String msg = String.format(activity.getString(R.string.event_share_text), event.shortEventName);
                        final String sms = msg + " " + shareLink.link;
                        ShareHelper.share(activity, msg, sms, event.eventName, shareLink.link, event.ingress, event.media.get(0).url, event.venue.name, new ShareHelper.SharedCallback() {
                            @Override
                            public void onShared(String medium) {
                                // Price is the reduced price of the chosen session, or empty if
                                // none has been picked.
                                Analytics.INSTANCE.track("Share",
                                        "EventName", event.getTrackingName(),
                                        "EventId", event.id + "",
                                        "EventType", event.getTrackingType(),
                                        "Medium", medium,
                                        "Price", session != null ? session.reducedPrice + "" : "",
                                        "Object", "Event");
                            }
                        });
                        // Cleared once ShareHelper.share has been called, so the button can
                        // request a new code.
                        showingShare = false;
                    }

                    @Override
                    public void onFailure(int errorCode, String detailedMessage) {
                        showingShare = false;
                    }
                });
            }
        } else if (v == mapSpace) {
            Analytics.INSTANCE.track("Go to Maps");
            // Opens the full map screen for this event on top of the current one.
            activity.pushFragment(SingleMapFragment.newInstance(event.id));
        }
    }

    @Override
    public void onChooserSelection(ChooserView chooserView, int selection) {
        // A date selection replaces the time options with that day's sessions; a time selection
        // sets session and refreshes the prices and buy button.
        if (chooserView == dateChooser) {
            Day day = chooserView.getDate(selection);
            timeChooser.setTimeOptions(event.getSessionsForDay(day));
        } else if (chooserView == timeChooser) {
            session = chooserView.getSession(selection);

            updatePrices();
        }
    }

    @Override
    public void onScrollChanged(EventScrollView scrollView, int l, int t, int oldl, int oldt) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && getView() != null) {

            // Threshold is the picture height minus the action bar height; for example, 810 - 168
            // = 642 px, and scrolling past that shows the bar background.
            int h = getResources().getDimensionPixelSize(R.dimen.event_fragment_picture_height) - getActivity().getActionBar().getHeight();
            activity.setActionBarBackgroundVisible(t > h);

            int[] spaceLocation = new int[2];
            mapSpace.getLocationInWindow(spaceLocation);
            int[] topViewLocation = new int[2];
            getView().getLocationInWindow(topViewLocation);
            // mapFrame is taller than mapSpace. The translation is mapSpace's offset from the
            // fragment view's top minus half the extra height, so the two centres line up. For
            // example, space at window y 900, view top at 100, frame 600 px and space 300 px tall
            // give 900 - 100 - 150 = 650.
            mapFrame.setTranslationY(spaceLocation[1] - topViewLocation[1] - (mapFrame.getHeight() - mapSpace.getHeight()) / 2);
            // Moves the overlay up by the same half difference, -150 px with the numbers above.
            mapOverlay.setTranslationY(-(mapFrame.getHeight() - mapSpace.getHeight()) / 2);
        }
    }
}
