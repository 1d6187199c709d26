package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.EventManager;
import se.tornetec.tornetec.ui.main.EventTabFragment;
import se.tornetec.tornetec.ui.page.EventListPage;

/**
 * The today, tomorrow and later lists of the events section, one EventListPage each.
 */
public class EventListPagerAdapter extends PagerAdapter
{
    private static final int[] TITLES = {R.string.event_today, R.string.event_tomorrow, R.string.event_later};

    Context context;

    EventTabFragment fragment;

    EventListPage[] pages;

    public EventListPagerAdapter(Context context, EventTabFragment fragment)
    {
        this.context = context;
        this.fragment = fragment;
        pages = new EventListPage[TITLES.length];
    }

    @Override
    public int getCount()
    {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return context.getString(TITLES[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Page positions are the EventManager.EVENTS_* values.
        if (pages[position] == null)
        {
            pages[position] = new EventListPage(context, fragment, position == 0 ? EventManager.EVENTS_TODAY
                    : position == 1 ? EventManager.EVENTS_TOMORROW : EventManager.EVENTS_FUTURE);
        }

        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    public void onDestroy()
    {
        for (EventListPage page : pages)
        {
            if (page != null)
            {
                page.onDestroy();
            }
        }
    }
}
