/*
 * Shows a row of equal-width text tabs built from a ViewPager adapter's page titles. It draws a
 * thin bottom separator, vertical dividers between tabs, and a thick bar under the current tab
 * that slides toward the next tab as the pager scrolls. setViewPager makes the strip the pager's
 * page-change listener, so anything else that needs those events must go through
 * delegatePageListener, which receives every callback. A tab click moves the pager, or, when no
 * pager is set, updates the position directly and reports it to Listener. notifyDataSetChanged
 * reads the pager, so it needs setViewPager to have run first.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.service.Analytics;

public class TabStrip extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private static final String LOG_TAG = "TabStrip";

	/**
	 * Receives every page-change event after the strip handles it, because setViewPager takes the
	 * pager's single listener slot.
	 */
	public ViewPager.OnPageChangeListener delegatePageListener;

	private ViewPager pager;

	private Paint rectPaint;
	private Paint dividerPaint;
	private Paint separatorPaint;

	private int dividerPadding;
	private int indicatorHeight;
	private int separatorWidth;

	/**
	 * Index of the tab the indicator starts from; during a scroll it is the left of the two pages
	 * involved.
	 */
	private int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way the indicator has moved from currentPosition toward the next
	 * tab.
	 */
	private float currentPositionOffset = 0f;

	/**
	 * All tabs share this one instance: zero width with weight 1, so the tabs split the strip's
	 * width equally.
	 */
	private LayoutParams tabLayoutParams;

	private Listener listener;

	public TabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// LinearLayout skips onDraw by default, and the separator, indicator and dividers are all
		// drawn there.
		setWillNotDraw(false);

		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(Color.WHITE);

		dividerPadding = getResources().getDimensionPixelSize(R.dimen.tab_divider_padding);
		indicatorHeight = getResources().getDimensionPixelSize(R.dimen.indicator_height);
		separatorWidth = (int) Helper.dpToPixels(1, context);

		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setStyle(Paint.Style.FILL);
		rectPaint.setColor(getResources().getColor(R.color.tornetec_orange));

		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setStrokeWidth(Helper.dpToPixels(1, context));
		dividerPaint.setColor(getResources().getColor(R.color.menu_separator));

		separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		separatorPaint.setStyle(Paint.Style.FILL);
		separatorPaint.setColor(getResources().getColor(R.color.menu_separator));

		tabLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

		if (isInEditMode()) {
			addTab("Test tab");
			addTab("Test tab");
		}
	}

	public TabStrip(Context context) {
		this(context, null);
	}

	public TabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Fails with IllegalStateException when the pager has no adapter, after storing it, and
	 * replaces any page-change listener already set on the pager.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Clearing first matters because addTab tags each tab with the current child count, so
		// tags come out as 0 to count-1 and match page indices.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addTab(pager.getAdapter().getPageTitle(i));
		}

		currentPosition = pager.getCurrentItem();
	}

	public void addTab(CharSequence title) {
		NiceTextView tab = new NiceTextView(getContext(), NiceTextView.TEXTTYPE_SMALL_HEADER);

		tab.setText(title);

		tab.setTextSize(13);
		tab.setGravity(Gravity.CENTER);
		tab.setLayoutParams(tabLayoutParams);
		// The tag is the tab's index, boxed as an Integer, which onClick reads back as the page to
		// show.
		tab.setTag(getChildCount());
		tab.setOnClickListener(this);
		addView(tab);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getHeight();

		// Draw thin separator
		canvas.drawRect(0, height - separatorWidth, getRight(), height, separatorPaint);


		// Draw thick (orange) current tab indicator
		View currentTab = getChildAt(currentPosition);
		// Without a scroll offset, the bar spans exactly the current tab.
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// If there is an offset, start interpolating left and right coordinates between current and next tab.
		if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
			// Interpolates each edge linearly: at offset 0.25, with the current tab's left at 0
			// and the next tab's left at 200, lineLeft becomes 0.25*200 + 0.75*0 = 50. The bounds
			// check skips this for the last tab.
			View nextTab = getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
		}

		// Drawn after the thin separator, so the bar covers it under the current tab.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);


		// Draw the divider
		for (int i = 0; i < getChildCount() - 1; i++) {
			// A divider sits on the right edge of every tab but the last, inset by dividerPadding
			// at top and bottom.
			View tab = getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The pager reports the left page and the fraction scrolled toward the next one, which
		// onDraw uses directly.
		currentPosition = position;
		currentPositionOffset = positionOffset;
		invalidate();

		if (delegatePageListener != null) {
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegatePageListener != null) {
			delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The indicator's position is not changed here; it follows onPageScrolled. Page 0 is
		// tracked as "Today", page 1 as "Tomorrow" and any other index as "Later".
		translateBack();
		Analytics.INSTANCE.track("Viewed Eventlist", "Active Tab", position == 0 ? "Today" : (position == 1 ? "Tomorrow" : "Later"));
		if (delegatePageListener != null) {
			delegatePageListener.onPageSelected(position);
		}
	}

	public void setCurrentPosition(int position) {
		// Repeated calls with the same index do nothing, so Listener hears only about real
		// changes; the scroll offset is left as it is.
		if (currentPosition != position) {
			currentPosition = position;
			if (listener != null)
				listener.onTabSelected(position);
			invalidate();
		}
	}

	@Override
	public void onClick(View view) {
		// Relies on the Integer tag that addTab set.
		Integer position = (Integer)view.getTag();
		// With a pager, the indicator moves through the pager's scroll callbacks, and Listener is
		// not called on this path.
		if (pager != null)
			pager.setCurrentItem(position);
		else
			setCurrentPosition(position);
	}

	public void translateBack() {
		if (getTranslationY() != 0) {
			// Slides the strip back to its resting vertical position over 200ms; a
			// ViewPropertyAnimator starts on its own without an explicit start().
			animate().translationY(0)
					.setDuration(200)
					.setInterpolator(null);
		}
	}

	public interface Listener {
		/**
		 * Called from setCurrentPosition when the selected index changes.
		 */
		public void onTabSelected(int position);
	}
}
