/*
 * A LinearLayout whose attribute-set constructor creates a Paint and switches the view to a
 * software layer; onDraw only delegates to LinearLayout.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShadowLinearLayout extends LinearLayout {

    private Paint mPaint;

    /**
     * The code-only constructor skips both steps, so mPaint stays null and the layer type is
     * unchanged.
     */
    public ShadowLinearLayout(Context context) {
        super(context);
    }

    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
