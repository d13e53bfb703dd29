/*
 * Shows the empty-promotions layout inside a LinearLayout and tints its label view with the app
 * colour from Constants.overallColor, made almost transparent.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ld.sport.R;
import com.ld.sport.config.Constants;

public class PromotionsEmptyView extends LinearLayout {
    public PromotionsEmptyView(Context context) {
        this(context,null);
    }

    public PromotionsEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PromotionsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_promotions,this);
        // The replace turns a six-digit "#RRGGBB" into the eight-digit "#AARRGGBB" form that
        // Color.parseColor reads, so "#1A2B3C" becomes "#071A2B3C", an alpha of 7 out of 255.
        // Constants.overallColor must be a six-digit colour with a leading '#' for the parse to
        // succeed.
        findViewById(R.id.tv).setBackgroundColor(Color.parseColor(Constants.overallColor.replace("#","#07")));
    }
}
