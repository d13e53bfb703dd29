// Stand-in for MagicIndicator's LinePagerIndicator: a line under the current title that slides with the page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a rounded line lineHeight high, yOffset above the bottom edge. Its edges and its colour
 * are blended between the current title and the next by the page offset, and mode 0 spans the
 * whole title view. Unlike MagicIndicator's LinePagerIndicator, which is handed position data,
 * this stub measures the title views at each draw. It also has no x offset and no start or end
 * interpolators, so both edges move linearly.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title's text or content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode; // 0: as wide as the whole title view
    private float lineHeight, lineWidth, roundRadius, yOffset;
    private int position, scrollState;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; invalidate(); }

    public float getLineHeight() { return lineHeight; }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; invalidate(); }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; invalidate(); }

    public float getRoundRadius() { return roundRadius; }

    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; invalidate(); }

    /** Distance of the line from the bottom edge. */
    public float getYOffset() { return yOffset; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; invalidate(); }

    /** Line colour per page, repeated when there are more pages than colours. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        int i = Math.max(0, Math.min(position, titles.size() - 1));
        int j = Math.min(i + 1, titles.size() - 1);
        float[] a = bounds(titles.get(i)), b = bounds(titles.get(j));
        rect.set(a[0] + (b[0] - a[0]) * offset, getHeight() - yOffset - lineHeight,
                a[1] + (b[1] - a[1]) * offset, getHeight() - yOffset);
        paint.setColor(colors.isEmpty() ? Color.BLACK
                : (Integer) argb.evaluate(offset, colors.get(i % colors.size()), colors.get(j % colors.size())));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private float[] bounds(View title) {
        float left = title.getLeft(), right = title.getRight();
        float width;
        if (mode == MODE_EXACTLY) {
            width = lineWidth;
        } else if (mode == MODE_WRAP_CONTENT) {
            if (title instanceof TextView) {
                TextView tv = (TextView) title;
                width = tv.getPaint().measureText(tv.getText().toString());
            } else if (title instanceof ViewGroup && ((ViewGroup) title).getChildCount() > 0) {
                width = ((ViewGroup) title).getChildAt(0).getWidth();
            } else {
                width = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
            }
        } else {
            return new float[]{left, right};
        }
        float center = (left + right) / 2f;
        return new float[]{center - width / 2f, center + width / 2f};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == 0) onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
        invalidate();
    }
}
