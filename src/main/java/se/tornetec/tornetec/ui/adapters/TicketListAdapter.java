/*
 * Splits the user's orders into upcoming and past tickets by comparing each order's event start
 * day with today. They are shown as upcoming tickets, then one header row, then past tickets. The
 * adapter registers as a ticket listener on construction and rebuilds both lists on every update.
 * A separate placeholder view is shown when the user has no orders at all.
 */
package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.AccountManager;
import se.tornetec.tornetec.data.Day;
import se.tornetec.tornetec.data.OrderModel;
import se.tornetec.tornetec.ui.item.TicketListItem;
import se.tornetec.tornetec.ui.widgets.NiceTextView;

public class TicketListAdapter extends BaseAdapter implements AccountManager.TicketListener
{
    private static final String LOG_TAG = "TicketListAdapter";

    private final Context context;

    private List<OrderModel> newTickets, oldTickets;
    /**
     * 1 when there are past tickets, else 0, so the header row is counted only when something
     * follows it.
     */
    private int headers;

    private View noTicketsView;

    public TicketListAdapter(Context context, View noTicketsView)
    {
        this.context = context;
        this.noTicketsView = noTicketsView;
        loadTickets();
        AccountManager.INSTANCE.registerTicketListener(this);
    }

    @Override
    public int getCount()
    {
        // E.g. 2 new and 3 old give 2 + 3 + 1 = 6 rows: positions 0-1 new, 2 the header, 3-5 old.
        return newTickets.size() + oldTickets.size() + headers;
    }

    @Override
    public OrderModel getItem(int position)
    {
        // With 2 new tickets, position 1 gives newTickets.get(1), position 2 is the header and
        // gives null, and position 4 gives oldTickets.get(4 - 2 - 1) = oldTickets.get(1).
        return position < newTickets.size() ? newTickets.get(position)
                : position == newTickets.size() ? null : oldTickets.get(position
                        - newTickets.size() - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no old tickets, headers is 0 and position newTickets.size() equals the count, so no
        // header is ever requested.
        return position == newTickets.size() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // The header row cannot be clicked or selected.
        return getItemViewType(position) == 0;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent)
    {
        // Only the header position reaches this branch, and header views recycle only into this
        // view type.
        if (position == newTickets.size())
        {
            if (v == null)
            {
                NiceTextView text = new NiceTextView(context, NiceTextView.TEXTTYPE_MEDIUM_TEXT);
                v = text;
                text.setPadding(context.getResources().getDimensionPixelSize(R.dimen.side_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.double_vertical_separation), 0, 0);
                text.setAllCaps(true);
                text.setText(R.string.ticket_old);
            }
            return v;
        }

        TicketListItem item = (TicketListItem) v;
        if (item == null)
            item = new TicketListItem(context);

        item.setTicket(getItem(position));
        // Every row after the header comes from oldTickets and is drawn in the old style.
        item.setOld(position > newTickets.size());

        return item;

    }

    private void loadTickets()
    {
        List<OrderModel> tickets = AccountManager.INSTANCE.getOrders();
        newTickets = new ArrayList<OrderModel>();
        oldTickets = new ArrayList<OrderModel>();

        Day today = Day.today();
        for (OrderModel o : tickets)
        {
            Day day = new Day(o.event.startTime);
            // Only days that Day.before places earlier than today go to the past list, and
            // everything else is treated as upcoming.
            if (day.before(today))
                oldTickets.add(o);
            else
                newTickets.add(o);
        }
        headers = oldTickets.size() > 0 ? 1 : 0;

        // The check uses all orders, so the placeholder is hidden as soon as there is any ticket,
        // past or upcoming.
        noTicketsView.setVisibility(tickets.size() == 0 ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onTicketsUpdated()
    {
        // Both lists and the header count are rebuilt before the list is told to redraw.
        loadTickets();
        notifyDataSetChanged();
    }

}
