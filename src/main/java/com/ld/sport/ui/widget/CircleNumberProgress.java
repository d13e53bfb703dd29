/*
 * Circular progress indicator with a percentage label that travels along the ring at the end of
 * the filled arc. initData sets up paints from the theme color and converts dp and sp to pixels.
 * onMeasure recomputes the ring, track and text geometry whenever the measured size changes.
 * setProgress either jumps straight to a value or animates from the current value to a target with
 * a ValueAnimator, invalidating on each frame. onDraw draws a grey track, the filled arc and the
 * label. startAnim and endAnim change the animation speed and then move toward 99 and 100.
 */
package com.ld.sport.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.sunfusheng.marqueeview.Utils;

/**
 * 带百分比文字的圆形进度条
 */
public class CircleNumberProgress extends View {

    private int paintProgressWidth = 3; // 画笔宽度
    private int paintTextSize = 10; //字体大小
    /**
     * These defaults are replaced by the theme color in initData.
     */
    private int paintDoneColor = 0xff67aae4; //进度条已完成部分颜色-
    private int paintTextColor = 0xffff0077; //字体颜色-
    private int progress = 0; //當前進度
    private Paint paintUndone = new Paint();  //绘制待完成部分颜色的画笔
    private Paint paintDone = new Paint();  // 绘制已完成部分颜色的画笔
    private Paint paintCircle = new Paint();  // 绘制圆圈颜色的画笔
    private Paint paintText = new Paint();   // 绘制文字的画笔
    private RectF rectF = new RectF();   //圆半径(控制圆的大小)
    private RectF rectF1 = new RectF();   //绘制外圆圈的半径
    private RectF rectF2 = new RectF();   //绘制文字半径
    private Path path = new Path(); // 绘制文字时的路径
    private boolean isMeasured = false;     //是否测量完毕
    private float radius = 0;// 半径
    private Context context;
    /**
     * Pixel forms of the done-arc stroke (3 dp), the track stroke (2 dp) and the text size,
     * computed once in initData.
     */
    private int paintProgressWidthPx;
    private int paintProgressWidthPx1;
    private int paintTextSizePx;
    /**
     * srcBitmap keeps the unscaled image, so each resize scales from the original instead of
     * compounding earlier scaling.
     */
    private Bitmap bgBitmap = null;
    private Bitmap srcBitmap = null;
    private int measuredW;
    private int measuredH;
    private ValueAnimator progressAnimator;
    /**
     * Time in ms for a full 0-to-100 sweep; calculateAnimationDuration scales it by the distance
     * actually travelled.
     */
    private long animationDuration;
    private int targetProgress;
    /**
     * Radius of the circle whose path carries the percentage text, sharing the ring's centre.
     */
    private int radiusText;

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public CircleNumberProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    /**
     * 初始化属性
     */


    private void initData() {
        paintDoneColor = Color.parseColor(Constants.overallColor);
        paintTextColor = Color.parseColor(Constants.overallColor);
        paintProgressWidthPx = Utils.dip2px(context, paintProgressWidth);
        paintProgressWidthPx1 = Utils.dip2px(context, 2);
        paintTextSizePx = Utils.sp2px(context, paintTextSize);
        paintDone.setColor(paintDoneColor);
        //笔画宽度
        paintDone.setStrokeWidth(paintProgressWidthPx);
        //抗锯齿
        paintDone.setAntiAlias(true);
        paintDone.setStyle(Paint.Style.STROKE);

        paintCircle.setColor(0xffdbdbdb);
        paintCircle.setAntiAlias(true);
        paintCircle.setStrokeWidth(paintProgressWidthPx1);
        paintCircle.setStyle(Paint.Style.STROKE);

        //笔画字体，颜色初始化绘制
        paintText.setColor(paintTextColor);
        paintText.setTextSize(paintTextSizePx);
        paintText.setAntiAlias(true);
        paintText.setStyle(Paint.Style.FILL_AND_STROKE);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);//设置粗体

        final Drawable drawable = this.getResources().getDrawable(R.drawable.icon_progress_shadow);
        bgBitmap = ((BitmapDrawable) drawable).getBitmap();
        srcBitmap = bgBitmap;
        animationDuration = 1000;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure can run several times per layout; geometry is rebuilt only on the first pass
        // or when the size changes.
        if (!isMeasured || measuredW != getMeasuredWidth() || measuredH != getMeasuredHeight()) {
            getWidthAndHeight();
            measuredW = getMeasuredWidth();
            measuredH = getMeasuredHeight();
            isMeasured = true;
        }
    }

    private void startAnimation() {
        // Cancelling first keeps two animators from writing progress at once. The new one starts
        // from the current, possibly mid-animation, value, so the motion continues without a jump.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofInt(progress, targetProgress);
        final long animDuration = calculateAnimationDuration();
        // When progress already equals the target the duration is 0, so only a redraw is requested
        // and the animator is never started.
        if (animDuration <= 0L) {
            invalidate();
            return;
        }
        progressAnimator.setDuration(animDuration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values; each frame stores the value and redraws.
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    public long calculateAnimationDuration() {
        // Multiplying before dividing keeps precision in long arithmetic. For example, going from
        // 40 to 100 at 1000 ms takes 1000 * 60 / 100 = 600 ms; startAnim from 0 to 99 at 9000 ms
        // takes 8910 ms.
        return animationDuration * Math.abs(targetProgress - progress) / 100;
    }

    /**
     * 获取宽高
     */
    private void getWidthAndHeight() {
        // The ring is sized from the smaller side, so it stays round in a non-square view while
        // being centred on the view's own centre (w0, n).
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        int w = 0;
        if (height > width) {
            w = width;
        } else {
            w = height;
        }
        int n, w1, w0;
        w0 = width / 2;
        n = height / 2;
        w1 = w / 2;
        int m;
        Rect textBound = new Rect();
        paintText.getTextBounds("100%", 0, 4, textBound);
        int textH = textBound.height();
        // m is half of the larger of the stroke width and the height of "100%". Shrinking the
        // radius by m leaves room for the thicker of the two.
        if (paintProgressWidthPx > textH) {
            m = paintProgressWidthPx / 2;
        } else {
            m = textH / 2;
        }
        w1 = w1 - m;
        // The arc box is inset a further 25 px on each side. For example, in a 200 x 200 view with
        // a text height of 30 px, w1 = 100 - 15 = 85 and the box runs from 40 to 160.
        rectF.left = w0 - w1 + 25;
        rectF.top = n - w1 + 25;
        rectF.right = w0 + w1 - 25;
        rectF.bottom = n + w1 - 25;
        // Radius to the outer edge of the done stroke: half the box width plus half the stroke.
        radius = rectF.width() / 2 + paintProgressWidthPx / 2;
        int p;
        int p1;
        p = paintProgressWidthPx / 2;
        p1 = paintProgressWidthPx1 / 2;
        p = p + p1;
        // Expanding by half the done stroke plus half the track stroke puts the track's inner edge
        // on the done arc's outer edge, so the grey circle hugs the arc from outside.
        rectF1.left = rectF.left - p;
        rectF1.top = rectF.top - p;
        rectF1.right = rectF.right + p;
        rectF1.bottom = rectF.bottom + p;
        // The text circle is half a text height inside the reduced radius w1, so the label stays
        // within the view.
        radiusText = w1 - textH / 2;
        rectF2.left = w0 - radiusText;
        rectF2.top = n - radiusText;
        rectF2.right = w0 + radiusText;
        rectF2.bottom = n + radiusText;
        // The rescale runs on each size change, from srcBitmap to 5 px narrower than the view.
        bgBitmap = big(srcBitmap, width - 5);
    }

    /***
     * 按尺寸缩放图层
     * */
    private static Bitmap big(Bitmap bitmap, int focus) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // A single factor is applied to both axes, keeping the aspect ratio. For example, a 100 px
        // wide bitmap and focus 195 give a scale of 1.95.
        float scale = (float) focus / bitmap.getWidth();
        matrix.postScale(scale, scale);
        return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆的轨迹
        canvas.drawArc(rectF1, -90, 360, false, paintCircle);
        // 画圆
        canvas.drawArc(rectF, -90, ((float) progress / 100) * 360, false, paintDone);  // 根据进度画圆弧
        // 绘制文字
        // 文字内容
        String text = progress + "%";
        int l = text.length();
        float[] widths = new float[l];
        // Summing per-glyph widths gives the label's total advance width along the path.
        paintText.getTextWidths(text, 0, text.length(), widths);
        float textWidth = 0;
        for (int i = 0; i < l; i++) {
            textWidth += widths[i];
        }

        //计算路径的角度
        //弧度计算公式 弧长/（Π*2*radius） = 角度/(360度)
        //通过此计算公式推出路径角度
        //角度 = 360*距离/(Π*2*radius)
        float arc = (float) (360 * textWidth / 2 / Math.PI / radiusText);

        //3.6 等于 360/100 --> 获得单位进度角度
        //进度所经过的角度-90角度，减去角度的一半
        path.addArc(rectF2, progress * 3.6f - 90 - arc / 2, arc);
        canvas.drawTextOnPath(text, path, 0, 0, paintText);//绘制文字
        path.reset();//重置路径，否则会连到上一次的位置点
    }

    /**
     * Animates by default; use the two-argument form to jump without animation.
     */
    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void startAnim() {
        animationDuration = 9000L;
        setProgress(99);
    }

    public void endAnim() {
        animationDuration = 700L;
        setProgress(100);
    }

    /**
     * 设置进度条
     *
     * @param progress
     */
    public void setProgress(int progress, boolean doAnim) {
        // Without animation the value is stored and drawn at once; with animation only the target
        // is stored, and the animator moves progress toward it.
        if (doAnim) {
            targetProgress = progress;
            startAnimation();
        } else {
            this.progress = progress;
            invalidate(); //刷新
        }
    }


}
