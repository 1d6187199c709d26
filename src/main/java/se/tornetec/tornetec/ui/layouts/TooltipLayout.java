/*
 * LinearLayout that paints a white speech-bubble background whose tip points right from the middle
 * of its right edge; its children are drawn over it. The tip size, margin, comes from the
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

public class TooltipLayout extends LinearLayout {

    private static final String LOG_TAG = "TooltipLayout";

    private float margin;
    private Paint paint;
    private View animatedView;
    private Path path;


    public TooltipLayout(Context context) {
        this(context, null);
    }

    public TooltipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TooltipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // to trigger onDraw()
        setWillNotDraw(false);

        margin = context.getResources().getDimensionPixelSize(R.dimen.tooltip_margin);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        path = new Path();

        // Right padding of four margins, one more than the left, keeps children out of the strip
        // the tip occupies.
        setPadding((int) margin * 3, (int) margin * 2, (int) margin * 4, (int) margin * 2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A reset is required because the same path object is rebuilt on every draw.
        path.reset();
        path.moveTo(1, 1);
        path.lineTo(canvas.getWidth()-1-margin, 1);
        // Example: width 200, height 100 and margin 10 put the body's right edge at x 189 and the
        // tip between y 40 and 60, peaking at (199, 50).
        path.lineTo(canvas.getWidth()-1-margin, canvas.getHeight()/2-margin);
        path.lineTo(canvas.getWidth()-1, canvas.getHeight()/2);
        path.lineTo(canvas.getWidth()-1-margin, canvas.getHeight()/2+margin);
        path.lineTo(canvas.getWidth()-1-margin, canvas.getHeight()-1);
        path.lineTo(1, canvas.getHeight()-1);
        path.close();
        canvas.drawPath(path, paint);
    }
}
