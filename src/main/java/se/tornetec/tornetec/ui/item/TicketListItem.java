/*
 * List row for an order. setTicket stores the order and shows its event name and a people count.
 * setOld switches the row between two background drawables.
 */
package se.tornetec.tornetec.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.data.OrderModel;

public class TicketListItem extends LinearLayout {

    private static final String LOG_TAG = "TicketListItem";

    // model
    OrderModel ticket;

    // views
    TextView nameView;
    TextView peopleView;

    public TicketListItem(Context context) {
        super(context);
        View.inflate(context, R.layout.ticket_list_item, this);

        nameView = (TextView) findViewById(R.id.eventName);
        peopleView = (TextView) findViewById(R.id.eventPeople);
    }

    public void setTicket(OrderModel ticket) {
        this.ticket = ticket;

        updateUI();
    }

    public void setOld(boolean isOld) {
        // The background view is looked up on each call rather than cached.
        View backgroundLayout = findViewById(R.id.backgroundLayout);
        backgroundLayout.setBackground(getResources().getDrawable(isOld ? R.drawable.ticket_old_back : R.drawable.ticket_back));
        // setting a background resets padding, so restore it
        backgroundLayout.setPadding((int) Helper.dpToPixels(28f, getContext()), 0, (int) Helper.dpToPixels(12f, getContext()), 0);
    }

    private void updateUI() {
        nameView.setText(ticket.event.eventName);
        // The quantity is concatenated before the literal word, so 2 gives "2 personer".
        peopleView.setText(ticket.quantity + " personer");
    }

}
