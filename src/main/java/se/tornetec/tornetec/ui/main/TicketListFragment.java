/*
 * Lists the account's orders in a ListView backed by TicketListAdapter, and opens a TicketFragment
 * for any row that is tapped. It can also open one ticket straight away: onCreate takes a pending
 * order id from MainActivity.initialObject and clears it there, so the request is used only once.
 * onViewCreated opens that order if the orders are already loaded; otherwise it registers as a
 * ticket listener, and onTicketsUpdated tries again when the orders arrive. The listener is
 * removed in onDestroy.
 */
package se.tornetec.tornetec.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.NavigationActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.service.Analytics;
import se.tornetec.tornetec.ui.NavigationFragment;
import se.tornetec.tornetec.ui.adapters.TicketListAdapter;

public class TicketListFragment extends NavigationFragment implements AdapterView.OnItemClickListener, AccountManager.TicketListener {

    private static final String LOG_TAG = "TicketListFragment";

    private TicketListAdapter adapter;

    /**
     * Order id still to be opened; null when nothing is pending or once an attempt has been made.
     */
    String initialObject = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity mainActivity = (MainActivity) getActivity();
        initialObject = mainActivity.initialObject;
        // Clearing it on the activity keeps a recreated fragment from opening the same ticket a
        // second time.
        mainActivity.initialObject = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from AccountManager's callbacks, which it may have joined in
        // onViewCreated.
        AccountManager.INSTANCE.unregisterTicketListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ticket_list_fragment, container, false);
    }

    private ListView listView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is given the no-tickets layout along with the context.
        adapter = new TicketListAdapter(getActivity(), view.findViewById(R.id.noTicketsLayout));

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        Analytics.INSTANCE.track("Viewed Tickets");

        if (initialObject != null) {
            List<OrderModel> orders = AccountManager.INSTANCE.getOrders();
            // A null or empty list counts as not yet loaded and leads to the wait branch, not to a
            // search.
            if (orders != null && orders.size() != 0) {
                for (OrderModel e : orders) {
                    if (e.orderId.equals(initialObject)) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.pushFragment(TicketFragment.newInstance(e.orderId, false));
                        break;
                    }
                }
                // Cleared whether or not an order matched, so an unknown id is dropped without an
                // error.
                initialObject = null;
            } else {
                // Orders not loaded yet; open the ticket once they arrive
                AccountManager.INSTANCE.registerTicketListener(this);
            }
        }
    }

    /**
     * The row position indexes straight into the adapter's orders.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OrderModel item = adapter.getItem(position);

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.pushFragment(TicketFragment.newInstance(item.orderId, false));
    }

    @Override
    public void onNavigateToFragment(NavigationActivity activity, boolean back) {
        activity.setTitle(R.string.menu_tickets);
        super.onNavigateToFragment(activity, back);
    }

    @Override
    public void onTicketsUpdated() {
        // Only the first update after registering does anything: initialObject is cleared even if
        // the orders are still empty, and the listener stays registered until onDestroy.
        if (initialObject != null)
        {
            List<OrderModel> orders = AccountManager.INSTANCE.getOrders();
            if (orders != null && orders.size() != 0) {
                for (OrderModel e : orders) {
                    if (e.orderId.equals(initialObject)) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.pushFragment(TicketFragment.newInstance(e.orderId, false));
                        break;
                    }
                }
            }
            initialObject = null;
        }
    }

}
