/*
 * Drawable of fixed size that can paint a highlight rectangle and a small filled circle. The
 * constructor fixes width and height, parses the circle color and sets its own bounds to match.
 * draw paints nothing until setBgColor turns on one or both layers. The rectangle is drawn first,
 * so the circle always sits on top of it.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.ld.sport.R;
import com.ld.sport.ui.utils.SizeUtils;

/**
 * description ：其他比赛显示的绿色背景原型
 */
public class CircleDrawable extends Drawable {

    private Paint paint;
    private Paint chosenPaint;
    private String color;
    private Context context;
    private int width;
    private int height;
    private boolean isCircleBg;
    private boolean isChooseTeam;

    /**
     * color goes through Color.parseColor, which throws IllegalArgumentException for a string it
     * cannot parse.
     */
    public CircleDrawable(String color, Context context, int width, int height) {
        this.color = color;
        this.context = context;
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(color));
        // The highlight color comes from a resource, so it follows the current resource
        // configuration rather than the color argument.
        chosenPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.bg_color_EFF6FC_1A74bdfc, null));
        paint.setStyle(Paint.Style.FILL);
        chosenPaint.setStyle(Paint.Style.FILL);
        setBounds(0, 0, width, height);
    }


    /**
     * Stores both flags and calls invalidateSelf so the host view redraws with the new layers.
     */
    public void setBgColor(boolean isChoose, boolean isShowCircle) {
        this.isChooseTeam = isChoose;
        this.isCircleBg = isShowCircle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        //这里测绘 ，canvas即可认为是传递进来的Canvas对象
        if (isChooseTeam) {
            canvas.drawRect(new Rect(0, 0, width, height), chosenPaint);
        }
        if (isCircleBg) {
            // The radius is a fixed 10 dp whatever the drawable size, so width and height need to
            // be at least 20 dp for the circle to fit.
            canvas.drawCircle(width / 2, height / 2, SizeUtils.dp2px(context,10), paint);

        }
    }

    /**
     * Alpha and color filters are ignored, so tinting or fading this drawable has no effect.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
