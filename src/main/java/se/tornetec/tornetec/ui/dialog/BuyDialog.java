/*
 * Full-screen purchase dialog for one session of an event, identified by event and session ids in
 * its arguments. It keeps a server-side order in step with the chosen session, quantity and
 * voucher code through syncOrder, which runs one request at a time and queues voucher codes
 * entered meanwhile. The price, reward, discount and total fields are redrawn from each synced
 * order. Completing sends the user to add a card when the total is positive and the logged-in user
 * has none, and otherwise places the order and opens the resulting ticket.
 */
package se.tornetec.tornetec.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Day;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.UIHelper;
import se.tornetec.tornetec.ui.main.AddCardFragment;
import se.tornetec.tornetec.ui.main.TicketFragment;
import se.tornetec.tornetec.ui.widgets.ChooserView;
import se.tornetec.tornetec.ui.widgets.DialogBuilder;
import se.tornetec.tornetec.ui.widgets.Indicators;

public class BuyDialog extends DialogFragment implements
        ChooserView.Listener, View.OnClickListener
{

    private static final String ARG_SESSIONID = "sessionId";
    private static final String ARG_EVENTID = "eventId";

    private static final String LOG_TAG = "BuyDialog";

    View seeMoreButton;

    private EventModel event;
    EventModel.Session session;
    /**
     * Requested ticket count, changed in steps of event.units and overwritten by the quantity the
     * server returns.
     */
    int quantity;

    /**
     * Latest order from the server; null until the first sync succeeds, and onFailure relies on
     * that null to tell whether an order exists yet.
     */
    OrderModel orderModel;

    TextView currentDateView;
    ChooserView dateChooser, timeChooser;
    TextView peopleView, priceView, rewardView, discountView, totalView;
    TextView quantityView;
    TextView completeButton;

    View dateTimeLayout, dateLayout, timeLayout, rewardLayout, discountLayout;

    View minusButton, plusButton;
    View addCodeButton;
    /**
     * purchaseDone blocks a second placeOrder while one is pending; sending is true while a
     * syncOrder request is in flight.
     */
    boolean purchaseDone, sending;
    /**
     * Voucher codes entered during an in-flight sync, sent one per completed sync in the order
     * they were entered.
     */
    List<String> pendingVouchers;

    /**
     * The ids travel in the argument bundle, so they are still available if the system re-creates
     * the fragment.
     */
    public static BuyDialog newInstance(long eventId, long sessionId)
    {
        BuyDialog fragment = new BuyDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENTID, eventId);
        args.putLong(ARG_SESSIONID, sessionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
        {
            Log.wtf(LOG_TAG, "BuyDialog without eventId!!!!!");
        }

        // The event comes from EventManager's in-memory set, and the session is then looked up
        // within that event.
        event = EventManager.INSTANCE.getEventWithId(getArguments().getLong(ARG_EVENTID));
        session = event.getSessionWithId(getArguments().getLong(ARG_SESSIONID));
        // Starts at 2 or one unit, whichever is larger; e.g. units 1 gives 2 and units 4 gives 4.
        quantity = Math.max(2, event.units);
        purchaseDone = false;
        sending = false;

        pendingVouchers = new ArrayList<String>();

        setStyle(STYLE_NORMAL, R.style.BuyDialog);

    }

    /**
     * Sends the chosen session, the current quantity, the existing order id and an optional
     * voucher; pass null to resync without a code.
     */
    private void syncOrder(String voucher)
    {

        // while a sync is in flight, vouchers are queued and sent once it completes
        if (sending)
        {
            // A null request during a flight is dropped; the next request still picks up the
            // current quantity and session when it starts.
            if (voucher != null)
                pendingVouchers.add(voucher);
        }
        else
        {
            sending = true;
            // With no order yet the id stays null, so the first successful request creates the
            // order and later ones update it.
            String orderId = null;
            if (orderModel != null)
                orderId = orderModel.orderId;

            AccountManager.INSTANCE.syncOrder(new AccountManager.OrderListener()
            {
                @Override
                public void onSuccess(OrderModel order)
                {
                    Log.w(LOG_TAG, "synced session");
                    orderModel = order;
                    // The server's quantity replaces the local one, so later plus and minus steps
                    // start from the confirmed value.
                    quantity = order.quantity;
                    updatePrices();

                    // Cleared before draining the queue, so the recursive call below really sends
                    // instead of queueing again.
                    sending = false;

                    if (orderModel.voucher != null)
                    {
                        Log.w(LOG_TAG, "has voucher" + orderModel.voucher.description + orderModel.voucher.errors);
                        // Only the first voucher error is shown.
                        if (orderModel.voucher.errors != null && orderModel.voucher.errors.size() != 0)
                        {
                            Indicators.showToast(getActivity(), orderModel.voucher.errors.get(0));
                        }
                    }

                    if (pendingVouchers.size() != 0)
                    {
                        Log.w(LOG_TAG, "sending pending voucher");
                        // One queued code is sent per completion, and each completion sends the
                        // next until the queue is empty.
                        syncOrder(pendingVouchers.remove(0));
                    }

                }

                @Override
                public void onFailure(int statusCode, String response)
                {
                    // Cleared first so the retries below can send.
                    sending = false;

                    if (orderModel != null)
                    {
                        Indicators.showToast(getActivity(), response);
                        // The rejected change is undone by going back to the last confirmed
                        // quantity, which is what the display already shows.
                        quantity = orderModel.quantity;
                        if (pendingVouchers.size() != 0)
                        {
                            Log.w(LOG_TAG, "sending pending voucher");
                            syncOrder(pendingVouchers.remove(0));
                        }

                    }
                    else
                    {
                        // if we couldn't create an order, try a minimal quantity
                        if (quantity != event.units)
                        {
                            quantity = event.units;
                            syncOrder(null);

                        }
                        else
                        {
                            Indicators.showToast(getActivity(), response);
                            dismiss(); // if we can't buy anything, give up
                        }
                    }

                }
            }, session.id, quantity, orderId, voucher);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an ordinary embedded view, so sizing
        // only applies in dialog mode.
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.buy_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        currentDateView = (TextView) view.findViewById(R.id.currentDateText);

        seeMoreButton = view.findViewById(R.id.seeMoreButton);

        dateTimeLayout = view.findViewById(R.id.dateTimeLayout);
        dateLayout = view.findViewById(R.id.dateLayout);
        timeLayout = view.findViewById(R.id.timeLayout);

        quantityView = (TextView) view.findViewById(R.id.eventQuantity);
        plusButton = view.findViewById(R.id.plusButton);
        minusButton = view.findViewById(R.id.minusButton);

        dateChooser = (ChooserView) view.findViewById(R.id.dateChooser);
        timeChooser = (ChooserView) view.findViewById(R.id.timeChooser);
        completeButton = (TextView) view.findViewById(R.id.completeButton);

        peopleView = (TextView) view.findViewById(R.id.peopleText);
        priceView = (TextView) view.findViewById(R.id.priceText);

        rewardLayout = view.findViewById(R.id.rewardLayout);
        rewardView = (TextView) view.findViewById(R.id.rewardText);

        discountLayout = view.findViewById(R.id.discountLayout);
        discountView = (TextView) view.findViewById(R.id.discountText);

        totalView = (TextView) view.findViewById(R.id.totalText);
        addCodeButton = view.findViewById(R.id.addCodeButton);

        seeMoreButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        addCodeButton.setOnClickListener(this);
        // The root view is also a target, so a tap outside the inner controls reaches the dismiss
        // branch of onClick.
        view.setOnClickListener(this);

        // Session choosers start hidden; seeMoreButton toggles them.
        dateTimeLayout.setVisibility(View.GONE);

        // With several sessions, syncOrder is started here only in this branch; otherwise it runs
        // from onChooserSelection when a time is picked.
        if (event.sessions.size() == 1)
        {
            // if only one session available, get order directly without wait
            syncOrder(null);
            seeMoreButton.setVisibility(View.GONE);
        }
        else
        {

            List<Day> dates = event.getAllDays();
            // All sessions fall on one day, so only the time chooser is shown.
            if (dates.size() == 1)
            {
                dateChooser.setDateOptions(dates);
                dateLayout.setVisibility(View.GONE);
                timeChooser.setTimeOptions(event.sessions);
                timeChooser.setListener(this);
                timeChooser.selectSession(session);

                dateLayout.setVisibility(View.GONE);
                view.findViewById(R.id.dateTimeSeparator).setVisibility(View.GONE);
            }
            else if (dates.size() == event.sessions.size())
            {
                // special case - can happen if 1 session per day
                timeChooser.setDateOptions(dates);
                // With one session per day, the date chooser widget becomes the single combined
                // chooser; setting dateChooser to null sends its selections to the session branch
                // of onChooserSelection.
                timeChooser = dateChooser;
                dateChooser = null;
                timeChooser.setDateTimeOptions(event.sessions);
                timeChooser.setListener(this);
                timeChooser.selectSession(session);

                timeLayout.setVisibility(View.GONE);
                view.findViewById(R.id.dateTimeSeparator).setVisibility(View.GONE);
            }
            else
            {
                // Several days, some with more than one session: picking a date refills the time
                // chooser with that day's sessions.
                dateChooser.setDateOptions(dates);
                dateChooser.setListener(this);
                dateChooser.selectDay(session.getDay());
                timeChooser.setListener(this);
                timeChooser.selectSession(session);

            }
        }

    }

    /**
     * A date pick only narrows the time options; only a time pick changes the session and resyncs
     * the order.
     */
    @Override
    public void onChooserSelection(ChooserView chooser, int item)
    {
        if (chooser == dateChooser)
        {
            Day pickedDate = chooser.getDate(item);
            timeChooser.setTimeOptions(event.getSessionsForDay(pickedDate));
        }
        else if (chooser == timeChooser)
        {
            session = chooser.getSession(item);
            syncOrder(null);
        }
    }

    private void updatePrices()
    {
        // Skips the update before the first order exists or when the dialog is no longer attached,
        // since sync callbacks can arrive after dismissal.
        if (orderModel != null && getActivity() != null)
        {
            // Two-digit display, e.g. quantity 3 shows "03".
            quantityView.setText(String.format("%02d", orderModel.quantity));

            if (orderModel.quantity == 1)
                peopleView.setText(R.string.buy_person);
            else
                peopleView.setText(String.format(getResources().getString(R.string.buy_people), orderModel.quantity));

            // Amounts are cast to int, so any fractional part is dropped; e.g. 149.5 shows "149
            // kr".
            priceView.setText(String.format("%d kr", (int) orderModel.unitPrice));

            if (orderModel.rewards > 0)
            {
                rewardLayout.setVisibility(View.VISIBLE);
                rewardView.setText(String.format("-%d kr", (int) orderModel.rewards));
            }
            else
            {
                rewardLayout.setVisibility(View.GONE);
            }

            // A discount row appears only for a valid voucher with a positive total discount.
            if (orderModel.voucher != null && orderModel.voucher.valid && orderModel.voucher.discount != null && orderModel.voucher.discount.total > 0)
            {
                discountLayout.setVisibility(View.VISIBLE);
                discountView.setText(String.format("-%d kr", (int) orderModel.voucher.discount.total));
            }
            else
            {
                discountLayout.setVisibility(View.GONE);
            }

            totalView.setText(String.format("%d kr", (int) orderModel.totalPrice));

            currentDateView.setText(session.getTimeString(getActivity()));

            // A free order gets the confirm label instead of the purchase label.
            if (orderModel.unitPrice == 0)
                completeButton.setText(R.string.button_confirm);
            else
                completeButton.setText(R.string.button_complete_purchase);
        }
    }

    @Override
    public void onClick(View v)
    {
        MainActivity activity = (MainActivity) getActivity();

        if (v == plusButton)
        {
            // Plus has no upper bound here, and the server's quantity in onSuccess becomes the
            // final value.
            quantity += event.units;
            syncOrder(null);
        }
        else if (v == minusButton && quantity > event.units)
        {
            quantity -= event.units;
            syncOrder(null);
        }
        else if (v == completeButton)
        {

            // Nothing can be bought until a sync has produced an order.
            if (orderModel == null || quantity == 0)
                return;

            Analytics.INSTANCE.track("Press buy");

            // do we have a credit card?
            if (orderModel.totalPrice > 0 && !AccountManager.INSTANCE.getLoggedInUser().hasCard())
            {
                dismiss();
                activity.pushFragment(AddCardFragment.newInstance(orderModel.orderId, session.id, quantity));
            }
            else if (!purchaseDone)
            {
                // we may have the card without needing anything more

                purchaseDone = true;
                final PulseDialog pulse = Indicators.showPulse(activity, R.string.dialog_loading);
                AccountManager.INSTANCE.placeOrder(new AccountManager.OrderListener()
                {
                    @Override
                    public void onSuccess(OrderModel order)
                    {
                        // On success the dialog closes, navigation switches to the tickets option,
                        // and the new ticket opens.
                        dismiss();
                        pulse.dismiss();
                        activity.setCurrentOption(R.id.ticketsMenuOption);
                        activity.pushFragment(TicketFragment.newInstance(order.orderId, true));
                    }

                    @Override
                    public void onFailure(int statusCode, String response)
                    {
                        purchaseDone = false;
                        pulse.dismiss();

                        Indicators.showToast(activity, response);
                    }
                }, orderModel.orderId, session.id, orderModel.quantity, null, false);
            }

        }
        else if (v == seeMoreButton)
        {
            // Toggles the session choosers between shown and hidden.
            dateTimeLayout.setVisibility((dateTimeLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        }
        else if (v == addCodeButton)
        {
            DialogBuilder alert = new DialogBuilder(activity);
            alert.setTitle(R.string.button_add_code);

            final EditText input = new EditText(getActivity());
            input.setTextSize(16);
            input.setTypeface(UIHelper.getTypeface("Avenir-Medium.ttf", getActivity()), Typeface.BOLD);

            alert.setContentView(input);

            alert.setPositiveButton(R.string.dialog_redeem, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    String code = input.getText().toString();
                    // The code goes through syncOrder, so it is queued if a sync is already in
                    // flight.
                    syncOrder(code);
                }
            });
            alert.setNegativeButton(R.string.dialog_close, null);
            alert.show();
        }
        else if (v == getView())
        {
            // A tap on the backdrop closes the dialog.
            dismiss();
        }
    }
}
