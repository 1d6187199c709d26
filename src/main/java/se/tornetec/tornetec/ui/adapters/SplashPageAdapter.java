/*
 * Supplies a fixed four-page splash pager. Each page is inflated from the splash_page layout and
 * filled with the title and subtitle at the same index of two string-array resources. Pages are
 * inflated once and cached, so swiping back re-adds the same view. Both arrays must hold at least
 * four entries for instantiateItem to find a text for every page.
 */
package se.tornetec.tornetec.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.widgets.NiceTextView;

public class SplashPageAdapter extends PagerAdapter
{
    private static final String LOG_TAG = "SplashPageAdapter";

    View[] pages;

    Context context;

    String[] titles;
    String[] subtitles;

    public SplashPageAdapter(Context context)
    {
        this.context = context;
        // The cache length matches the fixed count of 4 from getCount.
        pages = new View[4];
        titles = context.getResources().getStringArray(R.array.splash_titles);
        subtitles = context.getResources().getStringArray(R.array.splash_subtitles);
    }

    @Override
    public int getCount()
    {
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The page is inflated without attaching, because the container adds it just below.
        if (pages[position] == null)
        {
            pages[position] = LayoutInflater.from(context).inflate(
                    R.layout.splash_page, container, false);

            NiceTextView title = (NiceTextView) pages[position].findViewById(R.id.splash_title);
            title.setText(titles[position]);

            NiceTextView subtitle = (NiceTextView) pages[position].findViewById(R.id.splash_subtitle);
            subtitle.setText(subtitles[position]);
        }

        container.addView(pages[position]);
        return pages[position];

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only detaches the view; the cached page in pages is reused if the pager asks for this
        // position again.
        container.removeView((View) object);
    }

}
