// Stand-in for KLineChart's KLineChartView (with the app's delivery-price and end-point additions): plots the adapter's prices as a line or candles.
package com.github.fujianlian.klinechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.fujianlian.klinechart.base.IValueFormatter;
import com.github.fujianlian.klinechart.formatter.DateFormatter;

/**
 * Only a price line or candles are drawn, with grid, labels and a delivery line. The shown window
 * always ends at the newest point. The library's chart also has volume and indicator panes and
 * scrolls and zooms by gesture.
 */
public class KLineChartView extends View {
    private static final int UP = 0xFF08BA98, DOWN = 0xFFEE3D57, LINE = 0xFF3F82FF, DELIVERY = 0xFFF7B500;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG), gridPaint = new Paint(), textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG), dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };
    private KLineChartAdapter adapter;
    private IValueFormatter valueFormatter = value -> String.format("%.2f", value);
    private DateFormatter dateFormatter = new DateFormatter();
    private int gridRows = 4, gridColumns = 4, pointWidth, selected = -1;
    private boolean drawLine = true, loading;
    private float deliveryPrice, reveal = 1f, pulse;
    private long animationDuration = 500;
    private ValueAnimator revealAnimator, pulseAnimator;

    public KLineChartView(Context context) {
        this(context, null);
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointWidth = (int) (6 * density);
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x33888888);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(10 * density);
        dashPaint.setColor(DELIVERY);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
    }

    public void setAdapter(KLineChartAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        invalidate();
    }

    public void setValueFormatter(IValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; invalidate(); }

    public void setDateTimeFormatter(DateFormatter dateFormatter) { this.dateFormatter = dateFormatter; invalidate(); }

    public void setGridRows(int gridRows) { this.gridRows = Math.max(1, gridRows); invalidate(); }

    public void setGridColumns(int gridColumns) { this.gridColumns = Math.max(1, gridColumns); invalidate(); }

    /** Horizontal distance between points in pixels; the newest points that fit are shown. */
    public void setPointWidth(int pointWidth) { this.pointWidth = Math.max(1, pointWidth); invalidate(); }

    /** True: a line through the closing prices; false: candles. */
    public void setMainDrawLine(boolean drawLine) { this.drawLine = drawLine; invalidate(); }

    /** A dashed price line with its label; 0 removes it. */
    public void setDeliveryPrice(float deliveryPrice) { this.deliveryPrice = deliveryPrice; invalidate(); }

    public void setAnimationDuration(long duration) { this.animationDuration = duration; }

    /** Shows a loading mark instead of the prices until refreshEnd. */
    public void justShowLoading() { loading = true; invalidate(); }

    public void refreshEnd() { loading = false; invalidate(); }

    /** Drops the point picked by touch. */
    public void hideSelectData() { selected = -1; invalidate(); }

    /** Draws the prices in from left to right over the animation duration. */
    public void startAnimation() {
        if (revealAnimator != null) revealAnimator.cancel();
        if (animationDuration <= 0) {
            reveal = 1f;
            invalidate();
            return;
        }
        revealAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration);
        revealAnimator.addUpdateListener(a -> { reveal = (float) a.getAnimatedValue(); invalidate(); });
        revealAnimator.start();
    }

    /** Makes the newest point pulse until the view is detached. */
    public void startEndPointAnimation() {
        if (pulseAnimator != null) return;
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(a -> { pulse = (float) a.getAnimatedValue(); invalidate(); });
        pulseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pulseAnimator != null) pulseAnimator.cancel();
        if (revealAnimator != null) revealAnimator.cancel();
        pulseAnimator = null;
    }

    private int first() {
        int count = adapter.getCount();
        return Math.max(0, count - (int) ((getWidth() - labelWidth()) / pointWidth) - 1);
    }

    private float labelWidth() {
        return textPaint.measureText("0000000.00");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        // A touch down or a drag picks a point at once, while the library picks one by long press.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            selected = Math.min(adapter.getCount() - 1, first() + Math.round(event.getX() / pointWidth));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = 0, right = getWidth() - labelWidth(), top = textHeight, bottom = getHeight() - textHeight;
        for (int i = 0; i <= gridRows; i++) {
            float y = top + (bottom - top) * i / gridRows;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        for (int i = 0; i <= gridColumns; i++) {
            float x = left + (right - left) * i / gridColumns;
            canvas.drawLine(x, top, x, bottom, gridPaint);
        }
        if (loading) {
            // While loading, an ellipsis is drawn over the grid, where the library shows a
            // progress bar.
            canvas.drawText("\u2026", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        if (adapter == null || adapter.getCount() == 0) return;
        int first = first(), last = adapter.getCount() - 1;
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            min = Math.min(min, adapter.getItem(i).Low);
            max = Math.max(max, adapter.getItem(i).High);
        }
        if (deliveryPrice != 0) {
            min = Math.min(min, deliveryPrice);
            max = Math.max(max, deliveryPrice);
        }
        if (max - min < 1e-6f) {
            max += 1;
            min -= 1;
        }
        float scale = (bottom - top) / (max - min);
        for (int i = 0; i <= gridRows; i++) {
            float y = top + (bottom - top) * i / gridRows;
            canvas.drawText(valueFormatter.format(max - (max - min) * i / gridRows), right + 4, y, textPaint);
        }
        for (int i = 0; i <= gridColumns; i++) {
            int index = first + Math.round((last - first) * (float) i / gridColumns);
            String label = dateFormatter.format(adapter.getItem(index).Date);
            float x = Math.max(0, Math.min((index - first) * pointWidth - textPaint.measureText(label) / 2, right - textPaint.measureText(label)));
            canvas.drawText(label, x, getHeight() - textPaint.getTextSize() / 3, textPaint);
        }
        int shown = first + Math.round((last - first) * reveal);
        path.reset();
        for (int i = first; i <= shown; i++) {
            KLineEntity e = adapter.getItem(i);
            float x = (i - first) * pointWidth;
            if (drawLine) {
                float y = bottom - (e.Close - min) * scale;
                if (i == first) path.moveTo(x, y); else path.lineTo(x, y);
            } else {
                fillPaint.setColor(e.Close >= e.Open ? UP : DOWN);
                canvas.drawLine(x, bottom - (e.High - min) * scale, x, bottom - (e.Low - min) * scale, fillPaint);
                canvas.drawRect(x - pointWidth / 3f, bottom - (Math.max(e.Open, e.Close) - min) * scale,
                        x + pointWidth / 3f, bottom - (Math.min(e.Open, e.Close) - min) * scale + 1, fillPaint);
            }
        }
        if (drawLine) {
            linePaint.setColor(LINE);
            canvas.drawPath(path, linePaint);
        }
        if (deliveryPrice != 0) {
            float y = bottom - (deliveryPrice - min) * scale;
            canvas.drawLine(left, y, right, y, dashPaint);
            canvas.drawText(valueFormatter.format(deliveryPrice), right + 4, y, textPaint);
        }
        if (shown == last) {
            KLineEntity end = adapter.getItem(last);
            float x = (last - first) * pointWidth, y = bottom - (end.Close - min) * scale, r = pointWidth / 2f + 2;
            fillPaint.setColor(LINE);
            canvas.drawCircle(x, y, r, fillPaint);
            if (pulseAnimator != null) {
                fillPaint.setAlpha((int) (255 * (1 - pulse)));
                canvas.drawCircle(x, y, r * (1 + 2 * pulse), fillPaint);
            }
        }
        if (selected >= first && selected <= last) {
            KLineEntity e = adapter.getItem(selected);
            float x = (selected - first) * pointWidth;
            canvas.drawLine(x, top, x, bottom, textPaint);
            canvas.drawText(dateFormatter.format(e.Date) + "  " + valueFormatter.format(e.Close), 4, textPaint.getTextSize(), textPaint);
        }
    }
}
