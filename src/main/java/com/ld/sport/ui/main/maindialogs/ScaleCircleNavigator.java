/*
 * A custom View used as a MagicIndicator navigator. The indicator forwards pager callbacks to
 * onPageScrolled and onPageSelected, which store the current index and scroll offset and then
 * redraw. onDraw and onTouchEvent both place dots through circleX, so drawing and hit testing
 * share one layout. onMeasure sizes the view from mCircleCount, so with a count of 0 it measures
 * to its padding only.
 */
package com.ld.sport.ui.main.maindialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Row of page dots for a MagicIndicator: the current page's dot is larger and in the selected
 * colour, and the dots grow and shrink with the pager's scroll. A tap on a dot reports its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    /**
     * The radius of a dot runs from mMinRadius when unselected to mMaxRadius when selected. The
     * radii and the spacing are in pixels.
     */
    private final int mMinRadius;
    private final int mMaxRadius;
    private final int mCircleSpacing;
    private int mCircleCount;
    private int mCurrentIndex;
    private float mOffset;
    private int mNormalCircleColor = Color.LTGRAY;
    private int mSelectedCircleColor = Color.GRAY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 3dp, 4dp and 8dp are converted to pixels with rounding. At density 2 that gives 6, 8 and
        // 16 px.
        mMinRadius = (int) (3 * density + 0.5f);
        mMaxRadius = (int) (4 * density + 0.5f);
        mCircleSpacing = (int) (8 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every dot is given the full maximum diameter. For example, 3 dots at density 2 give 3*16
        // + 2*16 = 80 px, plus padding.
        int width = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing + getPaddingLeft() + getPaddingRight();
        int height = mMaxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            // How much of the selection this dot holds: 1 for the current page, shared with the
            // next page while scrolling.
            float fraction = 0;
            if (i == mCurrentIndex) {
                // For example, on page 1 scrolled 30% toward page 2, dot 1 gets 0.7 and dot 2 gets
                // 0.3. Every other dot gets 0.
                fraction = 1 - mOffset;
            } else if (i == mCurrentIndex + 1) {
                fraction = mOffset;
            }
            // The colour switches at the halfway point while the size changes smoothly. At density
            // 2 a fraction of 0.7 gives a radius of 6 + 2*0.7 = 7.4 px.
            mPaint.setColor(fraction >= 0.5f ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), cy, mMinRadius + (mMaxRadius - mMinRadius) * fraction, mPaint);
        }
    }

    private float circleX(int index) {
        // This is the same total as onMeasure without padding. The row is centred in getWidth(),
        // so any extra width is split evenly on both sides.
        float total = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float start = (getWidth() - total) / 2f;
        return start + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the view handles touches as a plain View. With a listener it consumes
        // every event, which is what lets it receive the ACTION_UP.
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mCircleCount; i++) {
                // Each dot's hit zone reaches half the spacing past its edge on both sides, so
                // neighbouring zones meet. The first match wins, and a tap outside every zone does
                // nothing.
                if (Math.abs(event.getX() - circleX(i)) <= mMaxRadius + mCircleSpacing / 2f) {
                    mCircleClickListener.onClick(i);
                    break;
                }
            }
        }
        return true;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This is called repeatedly while swiping. position is the page on the left, and
        // positionOffset is how far the pager has moved toward the next page.
        mCurrentIndex = position;
        mOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // Clearing the offset draws the selected dot at full size at once.
        mOffset = 0;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onAttachToMagicIndicator() {
    }

    public void onDetachFromMagicIndicator() {
    }

    public void notifyDataSetChanged() {
        // A layout request is needed because the dot count changes the measured width.
        requestLayout();
        invalidate();
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        notifyDataSetChanged();
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public int getSelectedCircleColor() {
        return mSelectedCircleColor;
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
