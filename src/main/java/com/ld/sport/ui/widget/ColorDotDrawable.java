/*
 * Draws a filled, anti-aliased circle in a colour given as a string, which Color.parseColor reads
 * once in the constructor. The bounds are set to SizeUtils.dp2px(context, 8) on each side. draw
 * uses the same helper with 4 for the centre x, the centre y and the radius, which is half the
 * bounds value.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.ld.sport.ui.utils.SizeUtils;

/**
 * description ：其他比赛显示的绿色背景原型
 */
public class ColorDotDrawable extends Drawable {

    private Paint paint;
    private String color;
    private Context context;


    public ColorDotDrawable(String color, Context context) {
        this.color = color;
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // colour fails here rather than when the dot is drawn.
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.FILL);
        // Bounds are set here so the drawable has a size as soon as it is created.
        setBounds(0, 0, SizeUtils.dp2px(context, 8), SizeUtils.dp2px(context, 8));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        //这里测绘 ，canvas即可认为是传递进来的Canvas对象
        canvas.drawCircle(SizeUtils.dp2px(context, 4),SizeUtils.dp2px(context, 4), SizeUtils.dp2px(context, 4),paint);
    }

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
