/*
 * Scrolls a row of text items horizontally without end, like a marquee. Items added with
 * addMarqueeItem go into one horizontal LinearLayout; startScrolling waits for layout, appends a
 * copy of every text item and animates the scroll offset from 0 to the width of the original set,
 * repeating forever. Since the copy starts exactly where the originals end, the jump back to 0
 * lands on identical content. Click listeners are stored per view so the copies respond like their
 * originals.
 */
package com.ld.sport.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sport.R;

import java.util.HashMap;
import java.util.Map;

public class MarqueeLinearLayout extends HorizontalScrollView {

    private LinearLayout container;
    /**
     * Speed in pixels per second; with a 750px row one cycle lasts 7500ms.
     */
    private int scrollSpeed = 100; // 像素每秒
    private ValueAnimator animator;
    /**
     * Lets duplicateContent give each copy the same listener as its original view.
     */
    private final Map<View, OnClickListener> clickListeners = new HashMap<>();

    public MarqueeLinearLayout(Context context) {
        super(context);
        init();
    }

    public MarqueeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Focus and scroll bars are turned off and over-scroll disabled, so only the animator moves
     * the content.
     */
    private void init() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // 创建内部容器
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加滚动项
     *
     * @param text     显示文本
     * @param color    文字颜色
     * @param listener 点击事件监听器（可为null）
     */
    public void addMarqueeItem(String text, int color, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(12f);
        Typeface typeface = null;
        // Below Android O the typeface stays null, which gives the default font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            typeface = getResources().getFont(R.font.pingfang_bold);
        }
        textView.setTypeface(typeface, Typeface.NORMAL);

        // Only items with a listener are recorded; the rest stay non-clickable and their copies
        // get no listener.
        if (listener != null) {
            textView.setOnClickListener(listener);
            clickListeners.put(textView, listener);
        }

        container.addView(textView);
    }

    /**
     * 启动无限滚动
     */
    public void startScrolling() {
        // 等待布局完成后再开始滚动
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the setup runs once, not on every later layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Read before duplicateContent so it is the width of one set of items,
                        // which is the scroll distance per cycle.
                        int containerWidth = container.getWidth();
                        // 创建复制内容以实现无缝滚动
                        duplicateContent();

                        // 计算动画持续时间
                        int duration = containerWidth * 1000 / scrollSpeed;

                        animator = ValueAnimator.ofInt(0, containerWidth);
                        animator.setDuration(duration);
                        animator.setRepeatCount(ValueAnimator.INFINITE);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(animation -> {
                            int value = (int) animation.getAnimatedValue();
                            scrollTo(value, 0);
                        });
                        animator.start();
                    }
                });
    }

    /**
     * 复制内容以实现无缝滚动
     */
    private void duplicateContent() {
        // childCount is captured before copies are added, so the loop copies only the original
        // items and never copies a copy. Non-TextView children are skipped.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View originalChild = container.getChildAt(i);
            if (originalChild instanceof TextView) {
                TextView copyTextView = new TextView(getContext());
                TextView originalTextView = (TextView) originalChild;

                copyTextView.setText(originalTextView.getText());
                // Copies use the same fixed size and font as addMarqueeItem so they are as wide as
                // their originals and the loop point lines up.
                copyTextView.setTextSize(12f);
                copyTextView.setTextColor(originalTextView.getCurrentTextColor());
                Typeface typeface = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    typeface = getResources().getFont(R.font.pingfang_bold);
                }
                copyTextView.setTypeface(typeface, Typeface.NORMAL);

                // 复制点击事件
                OnClickListener listener = clickListeners.get(originalChild);
                if (listener != null) {
                    copyTextView.setOnClickListener(listener);
                }

                container.addView(copyTextView);
            }
        }
    }

    /**
     * 停止滚动
     */
    public void stopScrolling() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScrolling();
    }
}
