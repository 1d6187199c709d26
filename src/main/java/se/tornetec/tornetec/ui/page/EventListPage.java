/*
 * Shows one tab's events in a full-size ListView, and swaps in an empty-state layout whenever the
 * adapter has no rows. The adapter's data-set observer drives setEmpty, so the list and the empty
 * view are never visible at the same time. Tapping a row opens an EventFragment through the
 * hosting MainActivity and passes the screen position of the tapped row's image center. Each
 * scroll callback compares the visible rows' tops with the previous callback's snapshot and
 * forwards the vertical delta to the owning tab fragment. The owner must call onDestroy so the
 * adapter can release its resources.
 */
package se.tornetec.tornetec.ui.page;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import se.tornetec.tornetec.MainActivity;
import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.ui.adapters.EventListAdapter;
import se.tornetec.tornetec.ui.item.EventListItem;
import se.tornetec.tornetec.ui.main.EventFragment;
import se.tornetec.tornetec.ui.main.EventTabFragment;

public class EventListPage
    extends FrameLayout
    implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    private static final String LOG_TAG = "EventListPage";
    private ListView listView;
    private EventListAdapter adapter;
    /**
     * Row tops from the previous onScroll call, keyed by adapter position. It is null until the
     * first call, so that call reports no delta.
     */
    private Map<Integer, Integer> visiblePositions;
    private EventTabFragment fragment;
    private View emptyView;
    private boolean isEmpty = false;
    /**
     * Passed unchanged to the adapter and to each EventFragment opened from this page.
     */
    private int when = 0;

    public EventListPage(Context context, EventTabFragment fragment, int when) {
        super(context, null, 0);

        this.when = when;
        this.fragment = fragment;

        adapter = new EventListAdapter(context, when);

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setClipToPadding(false);
        listView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.event_list_padding), 0, 0);
        addView(listView);

        // Sets the initial state before the observer exists. Because isEmpty starts false, a
        // non-empty adapter changes no views here.
        setEmpty(adapter.getCount() == 0);

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setEmpty(adapter.getCount() == 0);
            }
        });

        listView.setOnScrollListener(this);

    }

    public void onDestroy() {
        adapter.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.w(LOG_TAG, "item clicked!!!!" + position);

        EventModel event = adapter.getItem(position);
        // The page must be built with a MainActivity context, or this cast throws.
        MainActivity activity = (MainActivity) getContext();

        // Assumes every row view the adapter returns is an EventListItem.
        EventListItem item = (EventListItem) view;

        // Copies the row's current bitmap onto the model so the detail screen can use it.
        event.bitmap = item.getEventBitmap();

        int[] locationOnScreen = new int[2];

        item.getLocationInWindow(locationOnScreen);

        // The last argument is the vertical middle of the row's image in window coordinates. For
        // example, a row at y 400 with a 200 px tall image passes 500.
        activity.pushFragmentNoTransition(
            EventFragment.newInstance(event.id, when, locationOnScreen[1] + item.getImageView().getHeight()/2));

    }

    void setEmpty(boolean empty) {
        // Acts only on a change, so repeated notifications with the same emptiness do nothing.
        if (empty != isEmpty) {
            isEmpty = empty;

            if (empty) {
                if (emptyView == null) {
                    // Inflated only the first time the page becomes empty, with attachToRoot
                    // false, then added with full-size params. Later toggles only change
                    // visibility.
                    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.no_more_events_page, this, false);
                    emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    addView(emptyView);
                }
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                listView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
        Map<Integer, Integer> newPositions = new HashMap<Integer, Integer>();

        int maxCheckedIndex = -1;

        // Report the scroll delta of the first child that was also visible last time
        for (int j  = 0; j < visibleCount; j++) {

            View childAt = listView.getChildAt(j);

            int top = childAt.getTop();

            newPositions.put(firstVisible + j, top);

            // maxCheckedIndex acts as a found flag: once it is set, later children are still
            // recorded but not reported. Example: position 7 had top 120 and now has top 90, so
            // the fragment receives -30.
            if (maxCheckedIndex < 0 && visiblePositions != null) {
                Integer o = visiblePositions.get(firstVisible + j);

                if (o != null) {
                    maxCheckedIndex = j;
                    fragment.onListScroll(top - o);
                }

            }

        }

        // Replaced on every call, so each delta is measured against the immediately preceding
        // scroll callback.
        visiblePositions = newPositions;

    }

}
