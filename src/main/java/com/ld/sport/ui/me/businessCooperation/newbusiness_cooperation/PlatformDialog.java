/*
 * Shows a full-width sheet pinned to the bottom of the screen with four platform choices and a
 * close icon, and passes the chosen platform's label to a caller-supplied listener before closing.
 * onCreate sets the layout and window attributes, then initView looks up the views and
 * initListener sends every tap to this dialog's onClick. The listener has to be set through
 * setOnChoosePortraitListener before the user taps, because taps are ignored until then.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.sport.R;

public class PlatformDialog extends Dialog implements View.OnClickListener{

    private TextView tv_ios, tv_android, tv_h5, tv_pc;
    private ImageView delete_img;

    /**
     * Receives the chosen platform label; while it is null, onClick returns early for every view.
     */
    private OnPlatformClickListener onPlatformClickListener;

    public PlatformDialog(@NonNull Context context) {
        super(context);
    }

    public PlatformDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_platform_dialog);
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window span the
        // screen width, hug the bottom edge and be only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Tapping outside the sheet or pressing back closes it without any callback.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initView must run before initListener, since initListener calls methods on the fields
        // that initView fills and they would still be null.
        initView();
        initListener();
    }

    private void initView() {
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        tv_ios = findViewById(R.id.tv_ios);
        tv_android = findViewById(R.id.tv_android);
        tv_h5 = findViewById(R.id.tv_h5);
        tv_pc = findViewById(R.id.tv_pc);
    }

    private void initListener() {
        delete_img.setOnClickListener(this);
        tv_ios.setOnClickListener(this);
        tv_android.setOnClickListener(this);
        tv_h5.setOnClickListener(this);
        tv_pc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, even the close icon does nothing, because this return comes before
        // any dismiss call.
        if (onPlatformClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case com.egab.nhvpbhg.R.id.delete_img:
                dismiss();
                break;
            case R.id.tv_ios:
                // The labels sent are exactly "IOS", "Android", "H5" and "PC", so receivers must
                // compare against these spellings.
                onPlatformClickListener.onDialogDismiss("IOS");
                break;
            case R.id.tv_android:
                onPlatformClickListener.onDialogDismiss("Android");
                break;
            case R.id.tv_h5:
                onPlatformClickListener.onDialogDismiss("H5");
                break;
            case R.id.tv_pc:
                onPlatformClickListener.onDialogDismiss("PC");
                break;
        }
        // Reached after any handled tap, so the dialog closes once a choice has been reported.
        dismiss();
    }


    /**
     * 点击事件回调接口
     */
    public interface  OnPlatformClickListener {
        /**
         * Called with one of the four platform labels once the user taps a platform row.
         */
        void onDialogDismiss(String name);
    }

    /**
     * Replaces any earlier listener; passing null makes the dialog ignore taps again.
     */
    public void setOnChoosePortraitListener(OnPlatformClickListener onPlatformClickListener){
        this.onPlatformClickListener = onPlatformClickListener;
    }

}
