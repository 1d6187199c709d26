/*
 * FrameLayout that scales and fades one registered view from a single progress value.
 * setAnimatedView must be called before setAnimationProgress.
 */
package se.tornetec.tornetec.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class AnimatedFrameLayout extends FrameLayout {

    private static final String LOG_TAG = "AnimatedFrameLayout";

    private View animatedView;


    public AnimatedFrameLayout(Context context) {
        super(context);
    }
    public AnimatedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AnimatedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setAnimatedView(View view) {
        this.animatedView = view;
    }

    public void setAnimationProgress(float progress) {
        Log.w(LOG_TAG, "animation progress:"+progress);
        // Scale runs from 0.8 to 1 while alpha runs from 0 to 1. For example, progress 0.5 gives
        // scale 0.9 and alpha 0.5. Each call also logs the value at warning level.
        float scale = 0.8f + 0.2f * progress;
        animatedView.setScaleX(scale);
        animatedView.setScaleY(scale);
        animatedView.setAlpha(progress);
    }
}
