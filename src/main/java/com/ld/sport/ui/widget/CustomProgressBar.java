/*
 * Shows match time on a seek bar that the user cannot drag: a thin track line, the themed progress
 * and thumb, and an optional label that moves with the thumb. setTime and setTime2 turn elapsed
 * time into a progress percentage and then invalidate, so onDraw repaints the label at the new
 * spot. An empty label skips the text step.
 */
package com.ld.sport.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.ui.utils.SizeUtils;

public class CustomProgressBar extends AppCompatSeekBar {
    private TextPaint paint;
    private TextPaint linepaint;
    private String content = "";
    private int thumbWidth;
    private Rect rect;
    private int currentTime = 0, totalTime;
    public void setContent(String content) {
        this.content = content;
    }

    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // Both constructors run this. It expects the themed thumb to be a GradientDrawable and the
        // progress layer to be a ScaleDrawable wrapping one, and any other drawable type makes
        // these casts throw.
        thumbWidth = SizeUtils.dp2px(getContext(), 70);
        rect = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        linepaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
        linepaint.setColor(getContext().getResources().getColor(R.color.color_f5f5f5_2c2c2c));
        linepaint.setStrokeWidth(SizeUtils.sp2px(getContext(), 1));
        paint.setTextSize(SizeUtils.sp2px(getContext(), 10));
        GradientDrawable thumb = (GradientDrawable) getThumb();
        thumb.setColor(Color.parseColor(Constants.overallColor));
        LayerDrawable bg = (LayerDrawable) getProgressDrawable();
        // mutate() lets the recolour apply to this bar's progress drawable without changing other
        // views that share the same drawable state.
        ScaleDrawable foregroundDrawable = (ScaleDrawable) bg.findDrawableByLayerId(android.R.id.progress).mutate();
        GradientDrawable drawable = (GradientDrawable) foregroundDrawable.getDrawable();
        drawable.setColor(Color.parseColor(Constants.overallColor));
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // The track line is drawn before super.onDraw, so the progress and thumb paint over it.
        canvas.drawLine(0, getHeight() / 2 - paint.getStrokeWidth() / 2, getWidth(), getHeight() / 2 + paint.getStrokeWidth(), linepaint);
        super.onDraw(canvas);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        paint.getTextBounds(content, 0, content.length(), rect);
        // The label is centred in a box thumbWidth wide, whose left edge slides from 0 when empty
        // to getWidth()-thumbWidth when full. For example, width 700, thumbWidth 140 and text 40
        // give offset 50, and at 50% pointX is 50+0.5*560=330.
        float offset = (thumbWidth - rect.width()) / 2;
        float percent = getProgress() * 1.0f / getMax();
        float pointX = offset - percent * thumbWidth + percent * getWidth();
        float pointY = getHeight()/2.0f+rect.height()/2.0f - 1;
        canvas.drawText(content, pointX, pointY, paint);

    }

    public void setTime(String time, String lbId, String date, int Section, int matchNum) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        totalTime = 0;
        // offset is 50dp as a fraction of screen width. totalTime is scaled by 1+2*offset, and
        // progress below is scaled by the same factor, so it comes out near currentTime/base*100;
        // for example, 2700 of 5400 seconds gives about 50.
        float offset = SizeUtils.dp2px(getContext(), 50) * 1.0f / SizeUtils.getScreenWidth(getContext());
        if (lbId.equals("FT")) {
            totalTime = (int) (5400 * (1 + 2 * offset));
        } else if (lbId.equals("BK")) {
            totalTime = (int) (matchNum * (1 + 2 * offset));
        }
        // time must be in min:sec form with numeric parts, or the split and parse throw.
        String[] list = time.split(":");
        int min = Integer.parseInt(list[0]);
        int second = Integer.parseInt(list[1]);
        if (lbId.equals("BK")) {
            // Basketball clock counts down within a section; add the elapsed earlier sections
            int sectrion = Section * 60;
            // For example, Section 12 with the clock at 05:30 in Q3 gives 720-330=390, plus 1440,
            // for 1830 seconds.
            currentTime = sectrion - (min * 60 + second);
            switch (date) {
                case "Q4":
                    currentTime += Section * 3 * 60;
                    break;
                case "Q3":
                    currentTime += Section * 2 * 60;
                    break;
                case "Q2":
                case "2H":
                    currentTime += sectrion;
                    break;
                default:
                    break;
            }
        } else {
            currentTime = min * 60 + second;
        }
        if (currentTime > totalTime) {
            currentTime = totalTime;
        }
        int progress = (int) (currentTime * (1 + 2 * offset) * 1.0f / totalTime * 100);
        setProgress(progress);
        invalidate();
    }

    public void setTime2(long time, long matchNum) {
        float offset = SizeUtils.dp2px(getContext(), 50) * 1.0f / SizeUtils.getScreenWidth(getContext());
        // Here matchNum is not scaled, so the factor does not cancel out: with offset 0.1, a time
        // of half of matchNum gives 60.
        int progress = (int) (time * (1 + 2 * offset) * 1.0f / matchNum * 100);
        setProgress(progress);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false ignores every touch, so the bar never moves under the user's finger.
        return false;
    }


}
