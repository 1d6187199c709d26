/*
 * Styles a TextView as a fixed-height, upper-case button whose fill and text colours come from the
 * buttonType attribute; the Facebook type also gets a left icon. When buttonRounded is false, the
 * fill is set as the view background. When it is true, the fill is kept in bgPaint and painted as
 * a rounded rectangle in onDraw before the text. Pressing and releasing are caught in
 * refreshDrawableState, which animates a fade-and-shrink and back with a spring interpolator.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.ui.UIHelper;
import se.tornetec.tornetec.ui.interpolators.SpringInterpolator;

public class TornetecButton extends TextView {
	// Button types
	private static final int TYPE_GREEN = 0;
	/**
	 * These values are read from the buttonType attribute; the default branch handles any value
	 * outside these seven as TYPE_GREEN.
	 */
	private static final int TYPE_OFFWHITE = 1;
	private static final int TYPE_FACEBOOK = 2;
	private static final int TYPE_TRANSPARENT = 3;
	private static final int TYPE_DARKGRAY = 4;
	private static final int TYPE_RED = 5;
	private static final int TYPE_GREENTEXT = 6;

	private int type;
	private boolean rounded;
	/**
	 * Last pressed state seen, so the press animation runs only on a change and not on every
	 * drawable-state refresh.
	 */
	private boolean wasPressed;
	private SpringInterpolator interpolator;
	private Paint bgPaint;
	/**
	 * Fill colour picked by type; it becomes either the background or bgPaint's colour.
	 */
	private int color;

	public TornetecButton(Context context) {
		this(context, null);
	}

	public TornetecButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TornetecButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The TypedArray must be recycled, which the finally block does even if a read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TornetecButton, 0, 0);
		type = TYPE_GREEN;
		rounded = false;
		try {
			type = a.getInt(R.styleable.TornetecButton_buttonType, TYPE_GREEN);
			rounded = a.getBoolean(R.styleable.TornetecButton_buttonRounded, false);
		} finally {
			a.recycle();
		}

		setTextSize(13);
		setAllCaps(true);
		setGravity(Gravity.CENTER);

		setTypeface(UIHelper.getTypeface("Avenir-Heavy.ttf", getContext()));

		int paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.side_margin);
		// Vertical padding is zero because onMeasure fixes the height and the centre gravity
		// places the text.
		setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

		switch (type) {
			case TYPE_FACEBOOK:
				color = getResources().getColor(R.color.facebook_blue);
				setTextColor(Color.WHITE);

				Drawable fb = getResources().getDrawable(R.drawable.splash_fb);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its intrinsic size first.
				fb.setBounds(0, 0, fb.getIntrinsicWidth(), fb.getIntrinsicHeight());

				setCompoundDrawables(fb, null, null, null);
				break;
			case TYPE_OFFWHITE:
				color = getResources().getColor(R.color.tornetec_offwhite);
				setTextColor(Color.BLACK);
				break;
			case TYPE_TRANSPARENT:
				color = getResources().getColor(R.color.tornetec_transparent_button);
				setTextColor(Color.WHITE);
				break;
			case TYPE_DARKGRAY:
				color = getResources().getColor(R.color.dark_button_background);
				setTextColor(Color.WHITE);
				break;
			case TYPE_RED:
				color = getResources().getColor(R.color.tornetec_orange);
				setTextColor(Color.WHITE);
				break;
			case TYPE_GREENTEXT:
				// A transparent fill leaves only the green text visible.
				color = Color.TRANSPARENT;
				setTextColor(getResources().getColor(R.color.tornetec_green));
				break;
			case TYPE_GREEN:
			default:
				color = getResources().getColor(R.color.tornetec_green);
				setTextColor(Color.WHITE);
				break;
		}

		// bgPaint exists only for rounded buttons, and onDraw uses it only when rounded is true.
		if (!rounded)
			setBackgroundColor(color);
		else {
			bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bgPaint.setColor(color);
		}

		setPaintFlags(getPaintFlags() | Paint.DEV_KERN_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG);

		wasPressed = false;
		interpolator = new SpringInterpolator();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the parent's width spec but forces an EXACTLY height: the transparent type uses
		// its own height dimension and every other type uses button_height, whatever the content
		// or layout asks for.
		if (type == TYPE_TRANSPARENT)
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.transparent_button_height), MeasureSpec.EXACTLY));
		else
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.button_height), MeasureSpec.EXACTLY));
	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
		// Called on every drawable-state change, so the comparison filters for press transitions
		// only.
		if (wasPressed != isPressed()) {
			wasPressed = isPressed();
			if (wasPressed) {
				// Starting from the current values, a press fades to 70% and shrinks to 95% over
				// 200ms, and release restores both.
				animate().setStartDelay(0)
						.alpha(0.7f)
						.scaleX(0.95f).scaleY(0.95f)
						.setDuration(200).setInterpolator(interpolator).start();
			} else {
				animate().setStartDelay(0)
						.alpha(1f)
						.scaleX(1f).scaleY(1f)
						.setDuration(200).setInterpolator(interpolator).start();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rounded fill is painted before super.onDraw so the text and icon are drawn on top,
		// covering the whole canvas with the button_corner radius.
		if (rounded) {
			float radius = getResources().getDimension(R.dimen.button_corner);
			canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, bgPaint);
		}

		super.onDraw(canvas);
	}
}
