/*
 * Runs a two-step red-packet draw in a dialog that back-key presses and outside touches can't
 * close. The first grab tap spins the button, then after two seconds requests openShareRedPackage
 * with type "1". A successful reply swaps in the opened layout showing the amount and a resized
 * button. A second tap sends type "2"; its success closes the dialog, shows a toast and notifies
 * the caller. The close icon asks for confirmation, storing ReveiveNextTime as false or true by
 * the choice made.
 */
package com.ld.sport.ui.main.maindialogs;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.RedPacketResponseBean;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.RegexUtils;
import com.ld.sport.ui.utils.SizeUtils;
import com.luck.picture.lib.tools.ToastUtils;

/**
 * RedPacketDialog : 抽红包活动
 */
public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private ImageView red_packet_bg_img, delete_img, btn_grab;
    private TextView tv_red_packet_amount;
    private RelativeLayout linearlayout;
    private LinearLayout before_collect_red_packet_layout, affter_collect_red_packet_layout;
    private ObjectAnimator rotate_animation;
    /**
     * Starts as "1" for the opening request and becomes "2" once the packet has been opened; it is
     * never set back.
     */
    private String type = "1";
    /**
     * Becomes true after the first successful reply, which turns the next grab tap into the claim
     * request.
     */
    private boolean isReceiveRedPacket;
    private View.OnClickListener cancleListener;

    public RedPacketDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_red_packet_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        params.width = SizeUtils.getScreenWidth(getContext()) * 9 / 10;
        // Example: a 1080 px screen gives width 972 and height (int)(972*1.48)=1438.
        params.height = (int) (params.width * 1.48);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Returning true for every back-key event consumes it, so the back key does nothing while
        // the dialog is up.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        initView();
        initListener();
    }

    private void initView() {
        red_packet_bg_img = findViewById(R.id.red_packet_bg_img);
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        linearlayout = findViewById(R.id.linearlayout);
        tv_red_packet_amount = findViewById(R.id.tv_red_packet_amount);
        before_collect_red_packet_layout = findViewById(R.id.before_collect_red_packet_layout);
        affter_collect_red_packet_layout = findViewById(R.id.affter_collect_red_packet_layout);
        btn_grab = findViewById(R.id.btn_grab);

        // Posted so it runs after onCreate; the content box is the window width minus 130 dp, with
        // height 0.9 of that, e.g. 972-390=582 wide and (int)(582*0.9)=523 high.
        linearlayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layout = linearlayout.getLayoutParams();
                layout.width = getWindow().getAttributes().width - SizeUtils.dp2px(getContext(), 130);
                layout.height = (int) (layout.width * 0.9);
                linearlayout.setLayoutParams(layout);
            }
        });
    }

    private void initListener() {
        delete_img.setOnClickListener(this);
        btn_grab.setOnClickListener(this);
    }


    public void onDissmissListener(View.OnClickListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.egab.nhvpbhg.R.id.delete_img) {
            // The close icon does not dismiss directly but opens a confirmation dialog with two
            // choices.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_user_choose_alertdialog, null, false);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            // Choosing not to be reminded closes both dialogs, notifies the caller and stores
            // ReveiveNextTime as false.
            dialogView.findViewById(R.id.tv_do_not_remind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    dismiss();
                    if (cancleListener != null) {
                        cancleListener.onClick(v);
                    }
                    AppSPUtils.getInstance().put("ReveiveNextTime", false);
                }
            });
            // Choosing to claim next time does the same but stores ReveiveNextTime as true.
            dialogView.findViewById(R.id.tv_next_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancleListener != null) {
                        cancleListener.onClick(v);
                    }
                    dismiss();
                    alertDialog.dismiss();
                    AppSPUtils.getInstance().put("ReveiveNextTime", true);
                }
            });
            alertDialog.show();
            // These window changes are made after show, once the AlertDialog's window content
            // exists.
            alertDialog.getWindow().getDecorView().setBackground(null);
            alertDialog.getWindow().setLayout(SizeUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(getContext(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (viewId == R.id.btn_grab) {
            // Taps for which RegexUtils.isFastClick returns true are ignored.
            if (RegexUtils.isFastClick()) return;
            if (isReceiveRedPacket) {
                type = "2";
                openShareRedPackage(view);
            } else {
                startRotateIcon();
                // The two-second delay outlasts the 1800 ms spin, so the request starts once the
                // animation has run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openShareRedPackage(view);
                    }
                }, 2000);
            }
        }
    }

    private void openShareRedPackage(View view) {
        TicketControllerLoader.getInstance().openShareRedPackage(type)
                .subscribe(new ErrorHandleSubscriber<RedPacketResponseBean>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        cancelAnimation();
                    }

                    @Override
                    public void onNext(RedPacketResponseBean redPacketResponseBean) {
                        cancelAnimation();
                        // Only the first non-null reply switches layouts; later replies reach the
                        // else branch, which acts only when type is "2".
                        if (redPacketResponseBean != null && !isReceiveRedPacket) {
                            isReceiveRedPacket = true;
                            before_collect_red_packet_layout.setVisibility(View.GONE);
                            affter_collect_red_packet_layout.setVisibility(View.VISIBLE);
                            tv_red_packet_amount.setText(redPacketResponseBean.getAmount() + LanguageManager.INSTANCE.getString(R.string.currency_unit));
                            linearlayout.setBackgroundResource(R.drawable.red_packet_content_bg);
                            // The cast requires btn_grab's parent to supply margin layout params.
                            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) btn_grab.getLayoutParams();
                            layout.width = SizeUtils.dp2px(getContext(), 200);
                            layout.height = SizeUtils.dp2px(getContext(), 50);
                            layout.bottomMargin = SizeUtils.dp2px(getContext(), 20);
                            btn_grab.setImageResource(R.drawable.button_picking_up);
                            btn_grab.setLayoutParams(layout);
                        } else {
                            if (type.equals("2")) {
                                dismiss();
                                ToastUtils.s(getContext(), LanguageManager.INSTANCE.getString(R.string.get_red_packet_success));
                                if (cancleListener != null) {
                                    cancleListener.onClick(view);
                                }
                            }
                        }
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     * 加载动画
     */
    private void startRotateIcon() {
        // A repeat count of 2 gives three 600 ms turns about the vertical axis, 1800 ms in all.
        rotate_animation = ObjectAnimator.ofFloat(btn_grab, "rotationY", 0.0F, 360.0F);
        rotate_animation.setRepeatCount(2);
        rotate_animation.setDuration(600L);
        rotate_animation.start();
    }

    private void cancelAnimation() {
        if (rotate_animation != null) {
            rotate_animation.cancel();
            // Resets the angle so a spin cancelled midway leaves the button facing front.
            btn_grab.setRotationY(0);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog.
     */
    private Handler handler = new Handler();

    @Override
    public void onDetachedFromWindow() {
        // Drops the pending delayed request so it cannot run after the dialog has left the window.
        handler.removeCallbacksAndMessages(null);
    }
}
