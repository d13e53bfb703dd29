// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines over x/y axes; a tap picks the nearest point.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private LineData data;
    private boolean drawGridBackground;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private float phase = 1f;
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        text.setTextSize(10 * density);
        setMinimumHeight((int) (200 * density));
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    /** The description text part; it has no text here, so it draws nothing. */
    public ComponentBase getDescription() { return description; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void clear() { setData(null); }

    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; invalidate(); }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.listener = listener; }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> { phase = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    private float px(float x) { return left + (x - xMin) / (xMax - xMin) * (right - left); }

    private float py(float y) { return bottom - (y - yMin) / (yMax - yMin) * (bottom - top); }

    private String label(float v) { return v == (long) v ? String.valueOf((long) v) : String.format("%.1f", v); }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the view stays blank, while the library draws its no-data message.
        if (data == null) return;
        xMin = Float.MAX_VALUE; xMax = -Float.MAX_VALUE; yMin = Float.MAX_VALUE; yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) for (Entry e : set.getEntries()) {
            xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
        }
        if (xMin > xMax) return;
        if (axisLeft.hasAxisMinimum()) yMin = axisLeft.getAxisMinimum();
        if (xMax == xMin) xMax = xMin + 1;
        // Only 5% headroom is added above, and none below unless a left-axis minimum is set. The
        // library pads both ends by 10% by default.
        yMax = yMax <= yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.05f;
        float lineHeight = text.getTextSize() * 1.5f;
        left = axisLeft.isEnabled() ? text.measureText(label(yMax)) + 8 * density : 8 * density;
        right = getWidth() - (axisRight.isEnabled() ? text.measureText(label(yMax)) + 8 * density : 8 * density);
        top = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? lineHeight * 1.5f : lineHeight;
        bottom = getHeight() - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? lineHeight * 1.5f : lineHeight)
                - (legend.isEnabled() ? lineHeight : 0);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(1);
        int labels = axisLeft.getLabelCount();
        for (int i = 0; i < labels; i++) {
            float v = yMin + (yMax - yMin) * i / (labels - 1), y = py(v);
            paint.setColor(0x22000000);
            if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            text.setColor(axisLeft.getTextColor());
            if (axisLeft.isEnabled()) canvas.drawText(label(v), 2 * density, y + text.getTextSize() / 3, text);
            text.setColor(axisRight.getTextColor());
            if (axisRight.isEnabled()) canvas.drawText(label(v), right + 4 * density, y + text.getTextSize() / 3, text);
        }
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
        paint.setColor(xAxis.getTextColor());
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, axisY, right, axisY, paint);
        text.setColor(xAxis.getTextColor());
        int step = Math.max(1, (int) Math.ceil((xMax - xMin) * text.measureText(label(xMax) + "  ") / Math.max(1, right - left)));
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
            paint.setColor(0x22000000);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px(x), top, px(x), bottom, paint);
            String s = label(x);
            float ty = axisY == bottom ? bottom + lineHeight : top - lineHeight / 3;
            canvas.drawText(s, px(x) - text.measureText(s) / 2, ty, text);
        }
        canvas.save();
        canvas.clipRect(0, 0, left + (right - left) * phase, getHeight());
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            List<Entry> entries = set.getEntries();
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                if (i == 0) path.moveTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
                else path.lineTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            text.setColor(set.getColor());
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                List<Integer> circles = set.getCircleColors();
                paint.setColor(circles.isEmpty() ? set.getColor() : circles.get(i % circles.size()));
                canvas.drawCircle(px(e.getX()), py(e.getY()), 3 * density, paint);
                if (set.isDrawValuesEnabled()) canvas.drawText(label(e.getY()), px(e.getX()), py(e.getY()) - 5 * density, text);
            }
        }
        canvas.restore();
        if (highlight != null && highlight.getDataSetIndex() < sets.size()) {
            paint.setStrokeWidth(density);
            paint.setColor(sets.get(highlight.getDataSetIndex()).getHighLightColor());
            canvas.drawLine(px(highlight.getX()), top, px(highlight.getX()), bottom, paint);
            canvas.drawLine(left, py(highlight.getY()), right, py(highlight.getY()), paint);
        }
        if (legend.isEnabled()) {
            float x = left;
            for (ILineDataSet set : sets) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - lineHeight * 0.8f, x + text.getTextSize(), getHeight() - lineHeight * 0.2f, paint);
                text.setColor(legend.getTextColor());
                String s = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(s, x + text.getTextSize() * 1.5f, getHeight() - lineHeight * 0.3f, text);
                x += text.getTextSize() * 3 + text.measureText(s);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        // Only taps are handled, so the library's default drag, pinch zoom and double-tap zoom do
        // nothing here.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || data == null || right <= left) return super.onTouchEvent(event);
        Entry best = null;
        int bestSet = -1;
        // A point is picked by straight-line distance within 24 dp. The library's highlighter
        // first looks for the entry nearest in x, and a second tap on the highlighted entry clears
        // the highlight there instead of keeping it.
        float bestDistance = 24 * density;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            for (Entry e : data.getDataSets().get(s).getEntries()) {
                float d = (float) Math.hypot(px(e.getX()) - event.getX(), py(e.getY()) - event.getY());
                if (d < bestDistance) { bestDistance = d; best = e; bestSet = s; }
            }
        }
        highlight = best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (listener != null) {
            if (best != null) listener.onValueSelected(best, highlight); else listener.onNothingSelected();
        }
        return true;
    }
}
