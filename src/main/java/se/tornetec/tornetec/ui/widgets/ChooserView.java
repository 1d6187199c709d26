/*
 * Provides a horizontally scrolling strip of equal-width tabs, each either a plain label or a
 * title over a grey subtitle, built from a list of days, sessions or arbitrary labels. Every
 * setter stores its list, clears the tabs, rebuilds them in list order and then selects index 0,
 * so the listener hears about position 0 after each rebuild. A tap finds the tapped child's index,
 * logs an analytics event and selects that index; selecting only stores the index and redraws.
 * onDraw paints an orange bar under the selected tab and thin vertical dividers between tabs.
 * getDate and getSession map an index back to the stored list item.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.Day;
import se.tornetec.tornetec.data.EventModel;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.service.Analytics;

public class ChooserView extends HorizontalScrollView implements View.OnClickListener{

    /**
     * Holds the tab views in order; a child's index here is the position reported to the listener.
     */
    LinearLayout linearLayout;
    Listener listener;
    /**
     * Index of the selected tab. onDraw reads it to place the bar, and onClick reads it to tell a
     * later tab from an earlier one.
     */
    private int currentPosition = 0;
    /**
     * Fraction of the way the bar has moved toward the next tab, from 0 to 1; at 0 the bar sits
     * exactly under the current tab.
     */
    private float currentPositionOffset = 0f;
    private Paint rectPaint;
    private Paint dividerPaint;
    private int dividerPadding;
    private int indicatorHeight;

    /**
     * Kept so positions can be mapped back to items by index, selectDay and selectSession. onClick
     * also uses a non-null days list to choose the analytics event name.
     */
    List<Day> days;
    List<CharSequence> options;
    List<EventModel.Session> sessions;
    /**
     * One shared instance gives every tab the fixed width from chooser_item_width and the full
     * height of the strip.
     */
    private LinearLayout.LayoutParams tabLayoutParams;

    public ChooserView(Context context) {
        this(context, null);
    }

    public ChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooserView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        addView(linearLayout);

        // Makes sure onDraw runs, so the indicator bar and dividers get painted.
        setWillNotDraw(false);

        dividerPadding = getResources().getDimensionPixelSize(R.dimen.tab_divider_padding);

        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        rectPaint.setColor(getResources().getColor(R.color.tornetec_orange));

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(Helper.dpToPixels(1f, context));
        dividerPaint.setColor(getResources().getColor(R.color.menu_separator));

        tabLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.chooser_item_width), LayoutParams.MATCH_PARENT);

        // Layout previews get two placeholder tabs because no data is set there.
        if (isInEditMode()) {



            addTab("Dummy date");
            addTab("Dummy date");

        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Day getDate(int index) {
        return days.get(index);
    }

    public EventModel.Session getSession(int index) {
        return sessions.get(index);
    }

    public void setDateOptions(List<Day> days) {

        this.days = days;

        linearLayout.removeAllViews();

        Day today = Day.today();
        Day tomorrow = Day.tomorrow();

        // Both formatters follow the configured locale, so weekday and month names are localized.
        // In English, "d MMM" gives a string such as "5 Mar".
        DateFormat dayFormat = new SimpleDateFormat("EEEE", getResources().getConfiguration().locale);
        DateFormat dateFormat = new SimpleDateFormat("d MMM", getResources().getConfiguration().locale);

        for (Day d: days) {
            String top;

            // The top line is the localized today or tomorrow label. Otherwise it is the
            // weekday name with its first letter upper-cased, e.g. "monday" becomes
            // "Monday".
            if (d.equals(today)) {
                top = getResources().getString(R.string.event_today);
            } else if (d.equals(tomorrow)) {
                top = getResources().getString(R.string.event_tomorrow);
            } else {
                top = d.formatWith(dayFormat);

                top = top.substring(0, 1).toUpperCase() + top.substring(1);

            }

            addTab(top, d.formatWith(dateFormat));
        }

        selectPosition(0);

    }

    public void setDateTimeOptions(List<EventModel.Session> sessions) {

        this.sessions = sessions;

        linearLayout.removeAllViews();

        Day today = Day.today();
        Day tomorrow = Day.tomorrow();

        DateFormat dayFormat = new SimpleDateFormat("EEEE", getResources().getConfiguration().locale);
        // The trailing " - " joins the date and the start time into something like "5 Mar -
        // 14:30". The time part follows the device's 12/24-hour setting.
        DateFormat dateFormat = new SimpleDateFormat("d MMM - ", getResources().getConfiguration().locale);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

        for (EventModel.Session s: sessions) {

            String top;

            // Labels each session's day the same way setDateOptions does: today, tomorrow, or the
            // capitalized weekday.
            Day d = s.getDay();

            if (d.equals(today)) {
                top = getResources().getString(R.string.event_today);
            } else if (d.equals(tomorrow)) {
                top = getResources().getString(R.string.event_tomorrow);
            } else {
                top = d.formatWith(dayFormat);

                top = top.substring(0, 1).toUpperCase() + top.substring(1);

            }

            addTab(
                top, d.formatWith(dateFormat) + timeFormat.format(s.startTime));

        }

        selectPosition(0);

    }

    /**
     * Builds single-line tabs that show only each session's start time, in the device time format.
     */
    public void setTimeOptions(List<EventModel.Session> sessions) {

        this.sessions = sessions;

        linearLayout.removeAllViews();

        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());

        for (EventModel.Session s: sessions) {

            addTab(timeFormat.format(s.startTime));

        }

        selectPosition(0);

    }


    public void selectPosition(int i) {

        // Neither scrolls the strip nor checks the range. It stores the index, repaints the bar
        // and notifies the listener, even when the index is unchanged.
        currentPosition = i;

        invalidate();

        if (listener != null) {
            listener.onChooserSelection(this, i);
        }

    }

    /**
     * Matches with equals and falls back to the first tab when the day is absent. setDateOptions
     * must have been called first.
     */
    public void selectDay(Day day) {
        for (int i = 0; i < days.size(); i++) {
            if (day.equals(days.get(i))) {
                selectPosition(i);
                return;
            }
        }

        selectPosition(0);
    }

    /**
     * Matches by object identity, so only the same Session instance from the list is found; an
     * equal copy falls back to the first tab.
     */
    public void selectSession(EventModel.Session session) {
        for (int i = 0; i < sessions.size(); i++) {
            if (session == sessions.get(i)) {
                selectPosition(i);
                return;
            }
        }

        selectPosition(0);
    }

    /**
     * Builds one plain label tab per option, in list order.
     */
    public void setOptions(List<CharSequence> options) {

        this.options = options;

        linearLayout.removeAllViews();

        for (CharSequence o: options) {
            addTab(o);
        }

        selectPosition(0);

    }

    private void addTab(CharSequence title) {

        NiceTextView tab = new NiceTextView(getContext(), NiceTextView.TEXTTYPE_CHOOSER);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setLayoutParams(tabLayoutParams);
        // The tag records the tab's index. It is read before the view is added, so the third tab
        // added gets 2.
        tab.setTag(linearLayout.getChildCount());
        tab.setOnClickListener(this);

        linearLayout.addView(tab);

    }

    private void addTab(CharSequence title, CharSequence subtitle) {

        // Title and subtitle each span the column width and wrap to the height of their text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        NiceTextView tab = new NiceTextView(getContext(), NiceTextView.TEXTTYPE_CHOOSER);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setLayoutParams(lp);

        NiceTextView subtitleTextView = new NiceTextView(getContext(), NiceTextView.TEXTTYPE_SMALL_TEXT);
        subtitleTextView.setText(subtitle);
        subtitleTextView.setGravity(Gravity.CENTER);
        subtitleTextView.setLayoutParams(lp);

        subtitleTextView.setTextColor(0xff666666);

        // Centers the title/subtitle column vertically inside the tab's frame.
        FrameLayout.LayoutParams lpp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);

        LinearLayout v = new LinearLayout(getContext());
        v.setOrientation(LinearLayout.VERTICAL);
        v.setLayoutParams(lpp);



        v.addView(tab);
        v.addView(subtitleTextView);

        // The frame, not the text views, is the clickable direct child of linearLayout, so the
        // identity search in onClick finds it.
        FrameLayout frameLayout = new FrameLayout(getContext());

        frameLayout.setLayoutParams(tabLayoutParams);

        frameLayout.setOnClickListener(this);

        frameLayout.setTag(linearLayout.getChildCount());
        frameLayout.addView(v);

        linearLayout.addView(frameLayout);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int height = getHeight();

        View currentTab = linearLayout.getChildAt(currentPosition);

        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // Blends toward the next tab's edges. Example: the current tab spans 0 to 200, the next
        // spans 200 to 400, and the offset is 0.25. Then left = 0.25*200 + 0.75*0 = 50 and right =
        // 0.25*400 + 0.75*200 = 250.
        if (currentPositionOffset > 0f && currentPosition < linearLayout.getChildCount() - 1) {

            View nextTab = linearLayout.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            lineLeft = (currentPositionOffset * nextTabLeft +
                (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTabRight +
                (1f - currentPositionOffset) * lineRight);
        }

        // The bar is indicatorHeight tall and sits flush with the bottom edge.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // Stops one short of the last tab, so dividers appear only between tabs, inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < linearLayout.getChildCount() - 1; i++) {

            View tab = linearLayout.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);

        }

    }

    @Override
    public void onClick(View view) {

        // Finds the index by comparing the tapped view with each child, not by reading its tag.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (view == linearLayout.getChildAt(i)) {

                if (days != null) {
                    // The direction is "Later" only for a higher index; tapping the selected tab
                    // or a lower one logs "Earlier".
                    Analytics.INSTANCE.track("Switch day", "Switch to", i > currentPosition ? "Later" : "Earlier");
                } else {
                    Analytics.INSTANCE.track("Switch time", "Switch to", i > currentPosition ? "Later" : "Earlier");
                }

                selectPosition(i);
                break;
            }
        }

    }

    /**
     * Implemented by the owner to react to each selection, including the automatic index-0
     * selection after a rebuild.
     */
    public interface Listener {
        public void onChooserSelection(ChooserView chooser, int i);
    }

}
