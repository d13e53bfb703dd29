/*
 * Animates an odds chip flying from a tapped odds view into a bet-slip icon, then pulses a counter
 * inside that icon. doCartAnimator adds a temporary CarSportOddsView to a parent layout and moves
 * it along a quadratic curve while shrinking it. When the flight ends it removes the chip,
 * notifies the caller and runs the same scale pulse that startAnim offers on its own.
 * OnAnimatorListener is the end-of-flight callback.
 */
package com.ld.sport.ui.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ld.sport.R;
import com.ld.sport.http.OddsBean;
import com.ld.sport.ui.widget.CarSportOddsView;

public class ShopCarAnimatorUtils {
    /**
     * 动画
     *
     * @param activity           activity
     * @param sportOdds          点击的赔率
     * @param iv_anim            购物车
     * @param shopCar            动画所在的父布局
     * @param score              赔率数据
     * @param onAnimatorListener 动画结束回调
     */
    public static void doCartAnimator(Activity activity, View sportOdds, View iv_anim,
                                      final ViewGroup shopCar, OddsBean score, OnAnimatorListener onAnimatorListener) {
        // A missing activity or view makes the call a silent no-op, so the end callback is never
        // invoked in that case.
        if (activity == null || sportOdds == null || iv_anim == null || shopCar == null) {
            return;
        }
        final CarSportOddsView goods = new CarSportOddsView(activity, null);
        goods.setData(score);
        //动画移动的实现 viewgroup.addview(view);
        shopCar.addView(goods, new CoordinatorLayout.LayoutParams(SizeUtils.dp2px(activity, 50), SizeUtils.dp2px(activity, 40)));
        int[] parentLocation = new int[2];
        shopCar.getLocationInWindow(parentLocation);
        //起点位置
        int[] startLoc = new int[2];
        sportOdds.getLocationInWindow(startLoc);

        //购物车
        int[] endLoc = new int[2];
        iv_anim.getLocationInWindow(endLoc);
        // Window coordinates are made relative to shopCar, because the chip's translation is
        // applied inside that parent.
        float startX = startLoc[0] - parentLocation[0];
        float startY = startLoc[1] - parentLocation[1];

        // The end point is shifted right by a fifth of the icon width, e.g. 20 px for a 100 px
        // wide icon.
        float endX = endLoc[0] - parentLocation[0] + iv_anim.getWidth() / 5;
        float endY = endLoc[1] - parentLocation[1];

        //二阶贝塞尔曲线，p0起点(赔率的位置)，p2终点(购物车位置)
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across and 300 px above the start, which bends the path
        // upward; for a start of (100, 800) and an end of (400, 100) it is (250, 500).
        path.quadTo((startX + endX) / 2, startY - 300, endX, endY);

        //路径测量
        PathMeasure measure = new PathMeasure(path, false);
        //沿路径长度做动画
        final ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
        // The animated value is a distance along the path, from 0 to its full length, covered in
        // 500 ms.
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //根据动画进度不断改变位置
                float value = (Float) animation.getAnimatedValue();
                //获取当前点的坐标
                float[] currentPosition = new float[2];
                // getPosTan turns that distance into an x, y point on the curve; the tangent is
                // not needed, so null is passed.
                measure.getPosTan(value, currentPosition, null);//获取当前位置
                goods.setTranslationX(currentPosition[0]);
                goods.setTranslationY(currentPosition[1]);
                // The factor falls linearly with progress, from 1.2 at the start to 0.2 at the
                // end; halfway along it is 0.7, so the chip shrinks and fades as it nears the
                // icon.
                float time = 1.2f - value / measure.getLength();
                goods.setAlpha(time);
                goods.setScaleX(time);
                goods.setScaleY(time);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The chip is removed first, so it does not stay in shopCar after reaching the
                // icon; the caller is notified after that.
                shopCar.removeView(goods);
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationEnd(animation);
                }
                // The pulse targets the iv_bet_num child of iv_anim, dipping to 0.6, returning to
                // 1, dipping to 0.8 and settling at 1 over 400 ms.
                ObjectAnimator AnimatorX = ObjectAnimator.ofFloat(iv_anim.findViewById(R.id.iv_bet_num), "scaleX", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
                ObjectAnimator AnimatorY = ObjectAnimator.ofFloat(iv_anim.findViewById(R.id.iv_bet_num), "scaleY", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(AnimatorX, AnimatorY);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                set.setDuration(400);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Runs the same 400 ms scale pulse as the end of doCartAnimator, on whichever view is passed.
     */
    public static void startAnim(View view) {
        ObjectAnimator AnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
        ObjectAnimator AnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.6f, 1.0f, 0.8f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(AnimatorX, AnimatorY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.start();
    }

    public interface OnAnimatorListener {
        void onAnimationEnd(Animator animation);
    }
}
