/*
 * Ring chart view. It draws a full circle in the theme color (Constants.overallColor), then an arc
 * that starts at 12 o'clock and runs clockwise for degree degrees. The arc is drawn once in white
 * and again in the theme color at 0x33 alpha, so the swept part shows as a light tint over the
 * ring. The stroke is 12 px and the shapes are inset 6 px, half the stroke, so the stroke stays
 * inside the view bounds.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ld.sport.config.Constants;

public class CircleChartView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); //创建画笔
    private RectF rect = new RectF();
    private int degree = 360;

    public CircleChartView(Context context) {
        super(context);
        init();
    }

    public CircleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor(Constants.overallColor)); //设置颜色

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 6, paint);

        paint.setColor(Color.parseColor("#ffffff"));
        rect.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(rect, -90, degree, false, paint);

        // 0x33 透明度的主题色
        paint.setColor(Color.parseColor(Constants.overallColor.replace("#", "#33")));
        rect.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(rect, -90, degree, false, paint);
    }

    public void setProgress(int section, int totalProgress) {
        // A zero total shows a full ring, which also avoids dividing by zero below.
        if (totalProgress == 0) {
            degree = 360;
            invalidate();
            return;
        }
        if (section == 0 && totalProgress == 0) {
            degree = 180;
        }

        // For example, a section of 3 out of a total of 4 gives 0.75 * 360 = 270 degrees.
        degree = (int) (((float) (section * 1.0 / totalProgress)) * 360);
        invalidate();
    }


}
