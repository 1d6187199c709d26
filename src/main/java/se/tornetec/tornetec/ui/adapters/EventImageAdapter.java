/*
 * Pages through an event's media in a ViewPager, one NetImageView per media entry, cropped to
 * fill. Each page view is created and given its image on first instantiation, then cached in
 * pages, so paging back re-adds the existing view instead of loading the image again.
 */
package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.ui.main.EventTabFragment;
import se.tornetec.tornetec.ui.widgets.NetImageView;

public class EventImageAdapter extends PagerAdapter
{
    private static final String LOG_TAG = "EventImageAdapter";

    EventModel event;

    Context context;

    NetImageView[] pages;

    EventTabFragment fragment;

    public EventImageAdapter(Context context, EventModel event)
    {
        this.context = context;
        this.event = event;

        // The cache is sized once from the media count read at construction, which is the same
        // list getCount reports.
        pages = new NetImageView[event.media.size()];
    }

    @Override
    public int getCount()
    {
        return event.media.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Only the first instantiation of a position builds the view and starts its image; later
        // calls reuse the cached view.
        if (pages[position] == null)
        {
            pages[position] = new NetImageView(context);
            pages[position].setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages[position].setImageFor(event, position);
        }

        container.addView(pages[position]);
        return pages[position];

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The view leaves the container but stays in pages, ready for the next instantiateItem at
        // this position.
        container.removeView((View) object);
    }

}
