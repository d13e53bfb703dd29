/*
 * Shows a loading bar whose width and percentage label follow a progress value from 0 to 1. The
 * bar either jumps straight to a value or animates to it from the current one. Animation runs a
 * decelerating ValueAnimator whose updates write back into progress and call setWidth. A new
 * target set mid-animation therefore continues from where the bar currently is.
 */
package com.ld.sport.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fujianlian.klinechart.utils.ViewUtil;
import com.ld.sport.R;

public class SplashProgressBar extends LinearLayout {
    private float progress;
    private float targetProgress;
    private long animationDuration;
    private ValueAnimator progressAnimator;
    private TextView tvProgress;
    private LinearLayout ll_progress;
    public SplashProgressBar(Context context) {
        this(context, null);
    }

    public SplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The four-argument LinearLayout constructor, here with defStyleRes 0, needs API 21 or
        // later.
        super(context, attrs, defStyleAttr,0);
        inflate(context, R.layout.layout_splash_progress,this);
        init();
    }

    private void init() {
        animationDuration=600;
        tvProgress=findViewById(R.id.tv_progress);
        ll_progress=findViewById(R.id.ll_progress);
    }

    public void setProgress(float progress) {
        setProgress(progress,true);
    }
    public void setProgress(float progress,boolean showAnimator) {
        if(showAnimator) {
            this.targetProgress = progress;
            startAnimation();
        }else {
            // Without animation the bar is drawn at the given value, which is stored as progress.
            this.progress = progress;
            this.targetProgress = progress;
            setWidth(progress);
        }
    }

    private void startAnimation() {
        // Cancelling leaves progress at the last animated value, which becomes the start of the
        // new animation.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(progress, targetProgress);
        progressAnimator.setDuration(calculateAnimationDuration());
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                setWidth(progress);
            }
        });
        progressAnimator.start();
    }

    private long calculateAnimationDuration() {

        // 600 ms per full 0-to-1 sweep, so 0.2 to 0.7 lasts 300 ms. A target below progress uses
        // the distance in the other direction.
        return (long) (animationDuration * Math.abs(targetProgress - progress));
    }

    private void setWidth(float progress) {
        // The label truncates, so 0.756 shows 75%.
        tvProgress.setText(((int)(progress*100))+"%");
        // At 0.23 or less the label is hidden.
        if (progress > 0.23f) {
            tvProgress.setVisibility(View.VISIBLE);
        } else {
            tvProgress.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = ll_progress.getLayoutParams();
        // Width is 40dp plus 180dp scaled by progress: 0 gives 40dp, 0.5 gives 130dp and 1 gives
        // 220dp. Values above 1 are not clamped.
        layoutParams.width = (int) (progress * ViewUtil.Dp2Px(getContext(), 180f) + ViewUtil.Dp2Px(getContext(), 40f));
        ll_progress.setLayoutParams(layoutParams);
    }

}
