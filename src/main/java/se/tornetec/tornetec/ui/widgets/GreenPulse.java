/*
 * Draws a green ring pattern that expands and fades, repeating every two seconds while animating.
 * An ObjectAnimator sets step from 0 to 1 through setStep, which repaints the view. onDraw draws
 * rings at phases half a cycle apart, and each ring grows and fades in proportion to its phase.
 */
package se.tornetec.tornetec.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import se.tornetec.tornetec.R;

public class GreenPulse extends View {

    private boolean fullCycle;
    private float step;
    private Paint paint;
    private boolean animating;

    private static final String LOG_TAG = "GreenPulse";

    private ObjectAnimator animator;

    public GreenPulse(Context context) {
        this(context, null);
    }

    public GreenPulse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GreenPulse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        animating = false;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);


        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.pulse_green));


    }

    /**
     * The animator calls this by the property name "step", so renaming the method stops the
     * animation.
     */
    public void setStep(float step) {
        this.step = step;

        invalidate();
    }

    public void setAnimating(boolean animating) {

        if (animating == this.animating) {
            return;
        }

        this.animating = animating;

        if (animating) {

            // Holds back the leading ring until step first passes 0.5, so a fresh start shows one
            // ring instead of two.
            fullCycle = false;

            animator = ObjectAnimator.ofFloat(this, "step", 0f, 1f);
            animator.setDuration(2000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

        } else if (animator != null) {

            animator.cancel();
            animator = null;

        }

    }

    private void drawCircle(Canvas canvas, float step) {

        if (step <= 0 || step >= 1) {
            return;
        }

        // Centers the rings on (r, r), with r half the width, so they fit a square view; the 2 px
        // inset keeps the outer edge inside.
        float r = getWidth()/2;

        paint.setAlpha((int) (255 * (1 - step)));

        canvas.drawCircle(r, r, (r - 2) * step, paint);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (step > 0.5) {
            fullCycle = true;
        }

        // Example at step 0.3 after a full cycle: phase 0.8 draws at alpha 51 and 80% radius,
        // phase 0.3 draws at alpha 178, and phase -0.2 is skipped.
        if (fullCycle) {
            drawCircle(canvas, step + .5f);
        }

        drawCircle(canvas, step);

        drawCircle(canvas, step - .5f);

    }

}
