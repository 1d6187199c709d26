/*
 * A ScrollView that passes each change of its scroll position to one optional listener, after the
 * base class has handled it; setting the listener replaces any earlier one, and null stops the
 * reports.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listener.
 */
public class EventScrollView extends ScrollView {
    private OnScrollViewListener listener;

    public EventScrollView(Context context) {
        super(context);
    }

    public EventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change first, so the listener sees a view that has already
        // scrolled to the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListener {
        void onScrollChanged(EventScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
