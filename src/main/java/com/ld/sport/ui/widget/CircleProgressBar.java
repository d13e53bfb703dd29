/*
 * Ring progress view that draws a grey full track and a red arc starting at 12 o'clock and
 * sweeping counterclockwise by degree degrees. Both use a 3 dp round-capped stroke, inset by a 6
 * sp margin. The drawn sweep is shortened in proportion to the stroke width over the circumference
 * computed in onLayout. Until setProgress is called the arc shows 270 degrees.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ld.sport.ui.utils.SizeUtils;

public class CircleProgressBar extends View {


    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int degree = 270;
    private int margin;
    private int girth;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        margin = SizeUtils.sp2px(getContext(), 6);
        paint.setStyle(Paint.Style.STROKE);
        // 笔画样式
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // width * 2 * PI / 2 is the circumference of a circle whose diameter is the view width;
        // for example, 100 px gives 314.
        girth = (int) (getWidth() * 2 * Math.PI / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 笔头 / 周长
        float strokeRatio = SizeUtils.dp2px(getContext(), 3) * 1f / girth;
        paint.setColor(Color.parseColor("#555860"));
        paint.setStrokeWidth(SizeUtils.dp2px(getContext(), 3));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - margin, paint);

        paint.setColor(Color.parseColor("#cb222f"));
        rect.set(margin, margin, getWidth() - margin, getHeight() - margin);
        paint.setStrokeWidth(SizeUtils.dp2px(getContext(), 3));
        // The negative sweep makes the arc grow counterclockwise from the top.
        canvas.drawArc(rect, -90, -degree * (1 - strokeRatio), false, paint);
    }


    public void setProgress(int section, int totalProgress) {

        // A zero total clears the arc, which also avoids dividing by zero.
        if (totalProgress == 0) {
            degree = 0;
            invalidate();
            return;
        }
        if (section == 0 && totalProgress == 0) {
            degree = 0;
        } else {
            // For example, 1 of 4 gives 90 degrees.
            degree = (int) (((float) (section * 1.0 / totalProgress)) * 360);
            invalidate();
        }
    }

}
