/*
 * Renders a menu entry as uppercase black text with a left icon. The icon's center sits at a fixed
 * horizontal offset and the text at a fixed start. An orange bar is drawn along the left edge
 * while the view is selected.
 */
package se.tornetec.tornetec.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import se.tornetec.tornetec.R;
import se.tornetec.tornetec.data.Helper;
import se.tornetec.tornetec.ui.UIHelper;

public class MenuOptionView extends TextView {
    private int markWidth;
    private Paint selectedPaint;

    public MenuOptionView(Context context) {
        this(context, null);
    }

    public MenuOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTextColor(Color.BLACK);
        setTextSize(15);
        setAllCaps(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setTypeface(UIHelper.getTypeface("Avenir-Black.ttf", context));

        int topBottomPadding = (int) Helper.dpToPixels(17, context);
        int totalPadding = (int) Helper.dpToPixels(69, context);
        int iconCenterX = (int) Helper.dpToPixels(33, context);

        // Index 0 is the left compound drawable, which must already be set from layout attributes
        // or this dereferences null. If the converted offsets are 33 and 69 and the icon is 24
        // wide, leftPadding is 33 - 12 = 21 and the drawable padding is 69 - 21 - 24 = 24, so the
        // text starts at 69.
        Drawable icon = getCompoundDrawables()[0];
        int width = icon.getBounds().width();
        int leftPadding = iconCenterX - width/2;
        setPadding(leftPadding, topBottomPadding, 0, topBottomPadding);
        setCompoundDrawablePadding(totalPadding - leftPadding - width);

        markWidth = (int) Helper.dpToPixels(6, context);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.tornetec_orange));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Drawn after super.onDraw, so the 6dp bar lies over the text and icon for the full
            // view height.
            canvas.drawRect(0, 0, markWidth, canvas.getHeight(), selectedPaint);
        }
    }
}
