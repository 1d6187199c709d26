/*
 * Lists the events EventManager returns for a `when` value, one EventListItem per event, each
 * paired with that event's first session for the same value. The adapter registers itself with
 * EventManager on construction and re-reads the whole list on every update. The owner must call
 * onDestroy to unregister it.
 */
package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.ui.item.EventListItem;

public class EventListAdapter extends BaseAdapter implements EventManager.Listener
{
    private static final String LOG_TAG = "EventListAdapter";

    private final Context context;
    private List<EventModel> events;
    private int when;

    public EventListAdapter(Context context, int when)
    {
        this.context = context;
        this.when = when;
        events = EventManager.INSTANCE.getEvents(when);
        // From here on EventManager holds a reference to this adapter until onDestroy.
        EventManager.INSTANCE.registerListener(this);
    }

    /**
     * Without this call the manager keeps notifying, and holding, an adapter whose list may no
     * longer be shown.
     */
    public void onDestroy()
    {
        EventManager.INSTANCE.unregisterListener(this);
    }

    @Override
    public int getCount()
    {
        return events.size();
    }

    @Override
    public EventModel getItem(int position)
    {
        // Position equal to size, one past the last row, gives null; getCount never includes that
        // position, so getView never receives it.
        return position == events.size() ? null : events.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent)
    {
        EventListItem row = (EventListItem) v;
        if (row == null)
            row = new EventListItem(context);

        EventModel event = getItem(position);

        // The row shows the session that matches the same `when` the event list was filtered by.
        row.setEvent(event, event.getFirstSessionForWhen(when));
        return row;

    }

    @Override
    public void onEventsUpdated()
    {
        // The list is replaced wholesale from the manager before the view is told to redraw.
        events = EventManager.INSTANCE.getEvents(when);
        notifyDataSetChanged();
    }

}
