/*
 * LinearLayout that paints a white speech-bubble background whose tip points down from the middle
 * of its bottom edge; its children are drawn over it. The tip size, margin, comes from the
 * tooltip_margin dimension and also scales the padding.
 */
package se.tornetec.tornetec.ui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import se.tornetec.tornetec.R;

public class TooltipBottomLayout extends LinearLayout {

    private static final String LOG_TAG = "TooltipBottomLayout";

    private float margin;
    private Paint paint;
    private View animatedView;
    private Path path;


    public TooltipBottomLayout(Context context) {
        this(context, null);
    }

    public TooltipBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TooltipBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // to trigger onDraw()
        setWillNotDraw(false);

        margin = context.getResources().getDimensionPixelSize(R.dimen.tooltip_margin);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        path = new Path();

        // Bottom padding of three margins, one more than the top, keeps children clear of the
        // strip the tip occupies.
        setPadding((int) margin * 3, (int) margin * 2, (int) margin * 3, (int) margin * 3);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path object is reused between draws, so it must be reset or earlier outlines would
        // accumulate.
        path.reset();
        path.moveTo(1, 1);
        path.lineTo(canvas.getWidth()-1, 1);
        // Example: width 200, height 100 and margin 10 put the body's bottom at y 89 and the tip
        // between x 90 and 110, peaking at (100, 99). All points stay 1 px inside the edges.
        path.lineTo(canvas.getWidth()-1, canvas.getHeight()-1-margin);
        path.lineTo(canvas.getWidth()/2+margin, canvas.getHeight()-1-margin);
        path.lineTo(canvas.getWidth()/2, canvas.getHeight()-1);
        path.lineTo(canvas.getWidth()/2-margin, canvas.getHeight()-1-margin);
        path.lineTo(1, canvas.getHeight()-1-margin);
        path.close();
        canvas.drawPath(path, paint);
    }
}
