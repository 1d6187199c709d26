/*
 * Draws a horizontal row of circular dots, one per page, centred in the view, with the dot at
 * activePage highlighted. The view listens to a ViewPager, and onPageSelected routes the new index
 * through setActivePage, which stores it and redraws. The type setting decides how inactive dots
 * look: filled in disabledColor for TYPE_FULL, or outlined rings in enabledColor otherwise.
 * Outside the layout editor numPages starts at 0, so nothing is drawn until setNumPages gives a
 * count.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import se.tornetec.tornetec.R;

public class PagerIndicatorView extends View implements ViewPager.OnPageChangeListener {
	public static final int TYPE_FULL = 0;
	public static final int TYPE_EMPTY = 1;

	private static final String LOG_TAG = "PagerIndicatorView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Only TYPE_FULL changes the drawing; any other value takes the outlined-ring branch in
	 * onDraw.
	 */
	private int type = TYPE_EMPTY;
	private int enabledColor;
	private int disabledColor;
	private float spacingFactor;

	private int numPages;
	private int activePage;

	public PagerIndicatorView(Context context) {
		this(context, null);
	}

	public PagerIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		enabledColor = context.getResources().getColor(R.color.dots);
		disabledColor = context.getResources().getColor(R.color.dots);
		activePage = 0;
		spacingFactor = 1.5f;

		if (isInEditMode()) {
			numPages = 5;
		} else {
			numPages = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (numPages != 0) {
			// The dot diameter is the view height minus 2, and the gap is that diameter times
			// spacingFactor; e.g. a 22px-high view gives 20px dots and, at 1.5, 30px gaps.
			float height = getHeight() - 2;
			float strokeWidth = 2;
			float spacing = height * spacingFactor;

			float totalWidth = numPages * (height + spacing) - spacing; // Last spacing is spurious
			// x is the centre of the first dot: with 3 dots, 20px diameter and 30px gaps,
			// totalWidth is 3*50-30 = 120, so in a 200px view x = 100-60+10 = 50, giving centres
			// 50, 100 and 150.
			float x = getWidth() / 2 - totalWidth /2 + height /2;

			// Draw the circles
			for (int i = 0; i < numPages; i++) {
				Path path = new Path();
				// The radius is one pixel less than half the diameter, so the 2px stroke, which
				// straddles the path, still stays inside the diameter.
				path.addCircle(x, (float)getHeight() / 2, height /2 - 1, Path.Direction.CCW);

				if (activePage == i) {
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					paint.setStrokeWidth(strokeWidth);
					paint.setColor(enabledColor);
				} else {
					if (type == TYPE_FULL) {
						paint.setStyle(Paint.Style.FILL_AND_STROKE);
						paint.setStrokeWidth(strokeWidth);
						paint.setColor(disabledColor);
					} else {
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeWidth(strokeWidth);
						paint.setColor(enabledColor);
					}
				}
				canvas.drawPath(path, paint);

				// Steps one diameter plus one gap to the next centre.
				x += (height + spacing);
			}
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setEnabledColor(int enabledColor) {
		this.enabledColor = enabledColor;
	}

	public void setDisabledColor(int disabledColor) {
		this.disabledColor = disabledColor;
	}

	/**
	 * Defines the spacing between the dots, as a factor of the diameter of the
	 * circles (with spacingFactor = 1 the space will match the diameter of the
	 * circles)
	 */
	public void setSpacingFactor(float spacingFactor) {
		this.spacingFactor = spacingFactor;
	}

	/**
	 * Only stores the count; the dots change on the next redraw, such as the one setActivePage
	 * requests.
	 */
	public void setNumPages(int numPages) {
		this.numPages = numPages;
	}

	public void setActivePage(int activePage) {
		this.activePage = activePage;
		invalidate();
	}


	/**
	 * Scroll progress is ignored, so the highlight jumps only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setActivePage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
