/*
 * Shows one purchased ticket, looked up by order id in AccountManager: its QR code, event, ticket
 * number, party size, time, date, venue, price and buyer details. The justBought argument picks
 * the presentation: right after a purchase the ticket slides in from above with the thank-you
 * message shown; otherwise that message is hidden. Tapping the venue area opens the map for this
 * order, and tapping the title opens the event. The share menu item asks AccountManager for a
 * share link and passes it to ShareHelper, while showingShare blocks overlapping requests.
 */
package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.API;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.ModelListener;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.data.ShareLink;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.ShareHelper;
import se.tornetec.tornetec.ui.interpolators.TicketInterpolator;
import se.tornetec.tornetec.ui.widgets.NetImageView;

public class TicketFragment extends NavigationFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_TICKETID = "orderId";

    private static final String ARG_JUSTBOUGHT = "justBought";

    private static final String LOG_TAG = "TicketFragment";

    TextView numberView;
    NetImageView qrImageView;
    TextView nameView;
    TextView peopleView;
    TextView timeView;
    TextView dateView;

    TextView placeView;
    TextView addressView;
    View placeLayout;

    TextView priceView;
    TextView conditionsView;
    TextView infoView;

    View wholeTicket;

    /**
     * Resolved once in onCreate; every later method reads the order and its event from here.
     */
    private OrderModel ticket;

    /**
     * True from the moment a share link is requested until its success or failure callback runs,
     * so repeated taps start no further request.
     */
    private boolean showingShare = false;

    public static TicketFragment newInstance(String orderId, boolean justBought) {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TICKETID, orderId);
        args.putBoolean(ARG_JUSTBOUGHT, justBought);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() == null) {
            Log.wtf(LOG_TAG, "TicketFragment without ticketId!!!!!");
        }
        // The order must already be held by AccountManager; all of the view binding depends on it.
        ticket = AccountManager.INSTANCE.getOrderWithId(getArguments().getString(ARG_TICKETID));
        // Read here so that onViewCreated can choose between the animation and hiding the
        // thank-you message.
        justBought = getArguments().getBoolean(ARG_JUSTBOUGHT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ticket_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        qrImageView = (NetImageView) view.findViewById(R.id.qrCode);

        nameView = (TextView) view.findViewById(R.id.eventName);

        numberView = (TextView) view.findViewById(R.id.ticketNumber);

        peopleView = (TextView) view.findViewById(R.id.eventPeople);
        timeView = (TextView) view.findViewById(R.id.eventTime);
        dateView = (TextView) view.findViewById(R.id.eventDate);

        placeView = (TextView) view.findViewById(R.id.eventPlace);
        addressView = (TextView) view.findViewById(R.id.eventAddress);

        priceView = (TextView) view.findViewById(R.id.eventPrice);
        conditionsView = (TextView) view.findViewById(R.id.eventConditions);
        infoView = (TextView) view.findViewById(R.id.ticketInfo);

        placeLayout = view.findViewById(R.id.placeLayout);

        wholeTicket = view.findViewById(R.id.wholeTicket);

        // Orders without a QR URL hide the image entirely instead of showing an empty box.
        if(ticket.qrUrl != null) {
            qrImageView.setImageUrl(ticket.qrUrl, API.INSTANCE.getImageLoader());
        } else {
            qrImageView.setVisibility(View.GONE);
        }

        nameView.setText(ticket.event.eventName);

        numberView.setText(getString(R.string.ticket_number) + ticket.ticketNumber);

        // Quantity 1 uses the singular string and any other count the plural; quantity 3, for
        // example, gives "3" followed by ticket_people.
        peopleView.setText(ticket.quantity+getString(ticket.quantity == 1 ? R.string.ticket_person : R.string.ticket_people));
        // Both formats follow the device's locale and 12/24-hour setting.
        timeView.setText(DateFormat.getTimeFormat(getActivity()).format(ticket.event.startTime));
        dateView.setText(DateFormat.getLongDateFormat(getActivity()).format(ticket.event.startTime));

        placeView.setText(ticket.event.venue.name);
        addressView.setText(ticket.event.venue.address);

        priceView.setText(ticket.getPriceString() +                  getString(R.string.ticket_included));
        conditionsView.setText(R.string.ticket_refunds);
        infoView.setText(ticket.buyerInfo);

        placeLayout.setOnClickListener(this);
        view.findViewById(R.id.titleClickable).setOnClickListener(this);

        // Global layout can fire many times, so animationDone lets the slide-in start only once
        // the height is known, and only once.
        if(justBought) {
            // Slide the ticket in from above once its height is known
            final ViewTreeObserver vto = view.getViewTreeObserver();
            animationDone = false;
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(!animationDone) {
                        animationDone = true;
                        // Shifting up by the ticket's own height puts it just above its final
                        // place; it then slides down to 0 over 2000 ms, starting 200 ms later.
                        wholeTicket.setTranslationY(-wholeTicket.getHeight());
                        wholeTicket.animate().translationY(0).setStartDelay(200).setDuration(2000).setInterpolator(new TicketInterpolator());
                        // The observer taken before the view was attached may no longer be alive.
                        wholeTicket.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            // Opened from the list, not after a purchase, so the thank-you text is removed.
            View thankYouMessage = view.findViewById(R.id.thanksMessage);
            thankYouMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Both are fields so that the anonymous layout listener can read and set them.
     */
    boolean animationDone;
    boolean justBought;

    public void onClick(View view) {
        NavigationActivity navigationActivity = (NavigationActivity) getActivity();

        // The venue area is matched by reference; the title is matched by id, since no field keeps
        // that view.
        if (view == placeLayout) {
            Analytics.INSTANCE.track("Go to Maps");
            // The order id is passed, not the event id, so the map fragment takes its event from
            // this same order.
            navigationActivity.pushFragment(SingleMapFragment.newTicketInstance(ticket.orderId));
        } else if (view.getId() == R.id.titleClickable) {
            navigationActivity.pushFragment(EventFragment.newInstanceFromOrder(ticket));
        }
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        // The share action is shown only while this fragment is on screen.
        activity.getOptionsMenu().findItem(R.id.action_share).setVisible(true);
        activity.setTitle(ticket.event.eventName);
    }

    @Override
    public boolean onMenuOptionSelected(final NavigationActivity activity, MenuItem item) {

        // Any other menu item goes to the base class; a share tap always reports the item as
        // handled, even when a request is already running.
        if(item.getItemId() == R.id.action_share) {
            if(!showingShare) {
                showingShare = true;

                // The link is requested for the event, with its id sent as a string.
                AccountManager.INSTANCE.getShareCode("event", ""+ticket.event.id, new ModelListener<ShareLink>() {
                    @Override
                    public void onSuccess(ShareLink shareLink) {
                        // The message is filled with the event's short name; the shared text is
                        // that message, a space, then the link.
                        final String message = String.format(activity.getString(R.string.ticket_share_text), ticket.event.shortEventName);
                        final String text = message+" "+ shareLink.link;
                        ShareHelper.share((MainActivity) activity, message, text, ticket.event.eventName, shareLink.link,
                                ticket.event.ingress, null, ticket.event.venue.name, new ShareHelper.SharedCallback() {

                            @Override
                            public void onShared(String medium) {
                                // Price is the average per ticket; for example a totalPrice of 300
                                // with quantity 2 reports 150.
                                Analytics.INSTANCE.track("Share",
                                        "EventName", ticket.event.getTrackingName(),
                                        "EventId", ""+ticket.event.id,
                                        "EventType", ticket.event.getTrackingType(),
                                        "Medium", medium,
                                        "Price", ""+(ticket.totalPrice/ticket.quantity),
                                        "Object", "Ticket");
                            }
                        });
                        // Cleared once ShareHelper.share returns, so another share can begin even
                        // while the share sheet is still open.
                        showingShare = false;
                    }

                    @Override
                    public void onFailure(int status, String reason) {
                        // A failed request also clears the flag, so the user can try again.
                        showingShare = false;
                    }
                });
            }
        } else {
            return super.onMenuOptionSelected(activity, item);
        }

        return true;
    }
}
