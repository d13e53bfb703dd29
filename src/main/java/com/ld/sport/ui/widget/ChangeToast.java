/*
 * Toast that shows a message in a custom layout, pinned to the top of the screen and stretched to
 * full width.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sport.R;

public class ChangeToast extends Toast {
    public ChangeToast(Context context, String msg, int duration) {
        super(context);
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_save_success, null);
        TextView tv_now = (TextView) view.findViewById(R.id.tv_now);
        tv_now.setText(msg);
        setDuration(duration);
        setView(view);
        // Combined with zero offsets, the toast sits flush at the top edge and spans the screen
        // width.
        setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
    }
}
