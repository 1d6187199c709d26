/*
 * Feeds a list view with a header row reading "Select event" at position 0, followed by the
 * check-in sessions that CheckinManager returns asynchronously after construction. Position 0 uses
 * the header view type, and each later position p shows session p-1. When the fetch answers, the
 * held list is replaced and the list redrawn. A separate placeholder view is shown only while no
 * sessions are held.
 */
package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.CheckInSessionModel;
import se.tornetec.tornetec.data.CheckinManager;
import se.tornetec.tornetec.ui.item.CheckInListItem;
import se.tornetec.tornetec.ui.widgets.NiceTextView;

public class CheckInListAdapter extends BaseAdapter
{
    private static final String LOG_TAG = "CheckInListAdapter";

    private final Context context;

    private List<CheckInSessionModel> sessions;

    private View noCheckInView;

    public CheckInListAdapter(Context context, View noCheckInView)
    {
        sessions = new ArrayList<CheckInSessionModel>();

        this.context = context;
        this.noCheckInView = noCheckInView;
        loadSessions();
    }

    @Override
    public int getCount()
    {
        // The extra row is the header, so an empty or not-yet-loaded list still reports a count of
        // 1.
        return sessions.size() + 1;
    }

    @Override
    public CheckInSessionModel getItem(int position)
    {
        // Valid only for positions 1 and up, because position 0 is the header and would index -1;
        // e.g. position 3 returns sessions.get(2).
        return sessions.get(position - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        // The header is type 1 and session rows are type 0, so the list only recycles a header
        // view into position 0, which keeps the cast in getView valid.
        return position == 0 ? 1 : 0;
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
        if (position == 0)
        {
            if (v == null)
            {
                NiceTextView text = new NiceTextView(context, NiceTextView.TEXTTYPE_MEDIUM_TEXT);
                v = text;
                text.setPadding(context.getResources().getDimensionPixelSize(R.dimen.side_margin),
                        context.getResources().getDimensionPixelSize(R.dimen.double_vertical_separation), 0, 0);
                text.setAllCaps(true);
                text.setText("Select event");
            }
            return v;
        }

        // Position is non-zero here, so any recycled view came from a type 0 row and is a
        // CheckInListItem.
        CheckInListItem item = (CheckInListItem) v;
        if (item == null)
            item = new CheckInListItem(context);

        item.setSession(getItem(position));

        return item;

    }

    private void loadSessions()
    {
        CheckinManager.INSTANCE.getList(new Response.Listener<List<CheckInSessionModel>>()
        {
            @Override
            public void onResponse(List<CheckInSessionModel> list)
            {
                // A null result keeps the previous sessions, but the placeholder visibility is
                // still recomputed from whatever is held.
                if (list != null)
                {
                    sessions = list;
                    notifyDataSetChanged();
                }
                noCheckInView.setVisibility(sessions.size() == 0 ? View.VISIBLE
                        : View.GONE);
            }
        });
    }

}
