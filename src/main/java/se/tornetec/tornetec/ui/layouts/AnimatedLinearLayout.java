package se.tornetec.tornetec.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The LinearLayout twin of AnimatedFrameLayout: pop_in and pop_out drive animationProgress.
 */
public class AnimatedLinearLayout extends LinearLayout {

    private View animatedView;

    public AnimatedLinearLayout(Context context) {
        super(context);
    }
    public AnimatedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AnimatedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAnimatedView(View view) {
        this.animatedView = view;
    }

    /**
     * Maps progress 0..1 to a scale of 0.8..1.0 and the same alpha.
     */
    public void setAnimationProgress(float progress) {
        float scale = 0.8f + 0.2f * progress;
        animatedView.setScaleX(scale);
        animatedView.setScaleY(scale);
        animatedView.setAlpha(progress);
    }
}
