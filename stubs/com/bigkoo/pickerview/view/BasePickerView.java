// Stand-in for Android-PickerView's BasePickerView: a bottom panel with cancel/confirm and wheels, shown as a dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Wheels here are platform NumberPickers, not the library's own wheel view, and show and dismiss
 * switch the panel at once, where the library slides it in and out.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected View clickView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final LinearLayout wheels;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColor);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (options.customListener != null) options.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(options.titleBgColor);
            TextView cancel = button(context, android.R.string.cancel, options.cancelColor);
            View space = new View(context);
            TextView submit = button(context, android.R.string.ok, options.submitColor);
            bar.addView(cancel);
            bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);
            contentContainer.addView(bar);
            cancel.setOnClickListener(v -> {
                if (options.cancelListener != null) options.cancelListener.onClick(v);
                dismiss();
            });
            submit.setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
        }
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentContainer.addView(wheels);
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> {
                if (options.outSideCancelable) dismiss();
            });
        }
    }

    private static TextView button(Context context, int text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Adds one wheel in the given order. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Only the centre text colour is applied, and only from API 29, the first level where
        // NumberPicker.setTextColor exists.
        if (options.textColorCenter != 0 && Build.VERSION.SDK_INT >= 29) wheel.setTextColor(options.textColorCenter);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Hands the current choice to the select listener. */
    public abstract void returnData();

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        Context context = options.context;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        // Without a dialog the panel is added to the activity's content frame, while the library
        // adds it to the window's decor view unless another parent is given.
        if (context instanceof Activity && rootView.getParent() == null) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        else if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /** The dialog when built with isDialog(true), else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel holding the header and wheels, laid out in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
