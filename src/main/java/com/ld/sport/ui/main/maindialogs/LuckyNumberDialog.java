/*
 * Offers a lucky-number reward, with the amount and cash-flow multiple taken from a bean the
 * caller supplies. Claiming sends status "2" and declining sends status "1" through
 * receiveLuckyPhone. On either the response or an error the dialog closes and the caller's
 * listener runs. The close icon skips the request, stores alreadyReceived as false and runs the
 * listener at once. A successful request stores alreadyReceived as true, and the background image
 * follows the day or night colour theme.
 */
package com.ld.sport.ui.main.maindialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.LuckyNumberResponseBean;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.ImageUrlUtils;

/**
 * LuckyNumberDialog : 幸运号码
 */
public class LuckyNumberDialog extends Dialog implements View.OnClickListener {
    private TextView tv_amount, btn_no_longer_claim, btn_get_it_right_now, tv_cashout_tips;
    private ImageView delete_img, lucky_number_img, lucky_number_bg;
    /**
     * Read only once, in initView during onCreate, so setData must be called before the dialog is
     * first shown for the amount and tips to appear.
     */
    private LuckyNumberResponseBean luckyNumberResponseBean;
    /**
     * Set by the close icon so that a request response arriving later does not run cancleListener
     * a second time.
     */
    private boolean isDelete;
    private View.OnClickListener cancleListener;
    /**
     * Sent to receiveLuckyPhone: "2" when claiming, "1" when declining.
     */
    private String status = "";

    public LuckyNumberDialog(Context context) {
        super(context);
    }

    public LuckyNumberDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lucky_number_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        tv_amount = findViewById(com.egab.nhvpbhg.R.id.tv_amount);
        btn_no_longer_claim = findViewById(R.id.btn_no_longer_claim);
        btn_get_it_right_now = findViewById(R.id.btn_get_it_right_now);
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        lucky_number_img = findViewById(R.id.lucky_number_img);
        tv_cashout_tips = findViewById(R.id.tv_cashout_tips);
        lucky_number_bg = findViewById(R.id.lucky_number_bg);
        // The lambda ignores its argument and returns null because the Kotlin function type
        // expects a return value when called from Java.
        ImageUrlUtils.Companion.getLogoUrl(getContext(),(i)->{
            // The day icon is chosen when color_ffffff_000000 resolves to white in the current
            // theme, otherwise the night icon; lucky_number_bg is both placeholder and error
            // image.
            if (getContext().getResources().getColor(R.color.color_ffffff_000000)== Color.parseColor("#ffffff")) {
                Glide.with(getContext()).load(Constants.luckyNumbersIcon).placeholder(R.drawable.lucky_number_bg).error(R.drawable.lucky_number_bg).into(lucky_number_bg);
            } else {
                Glide.with(getContext()).load(Constants.nightLuckyNumbersIcon).placeholder(R.drawable.lucky_number_bg).error(R.drawable.lucky_number_bg).into(lucky_number_bg);
            }
            return null;
        });
        if (luckyNumberResponseBean != null) {
            tv_amount.setText(luckyNumberResponseBean.getLuckyAmount());
            // The tip joins the prefix string, the multiple and the "times" string; e.g. a
            // multiple of 3 gives prefix + "3" + times text.
            tv_cashout_tips.setText(LanguageManager.INSTANCE.getString(com.ld.sport.R.string.exegesis__cash_flow_required_for_disbursement) + luckyNumberResponseBean.getLuckyMultiple() + LanguageManager.INSTANCE.getString(com.ld.sport.R.string.universal_times));
        }
    }

    public void setData(LuckyNumberResponseBean luckyNumberResponseBean) {
        this.luckyNumberResponseBean = luckyNumberResponseBean;
    }

    private void initListener() {
        btn_no_longer_claim.setOnClickListener(this);
        btn_get_it_right_now.setOnClickListener(this);
        delete_img.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Claiming keeps the dialog open until the request answers, while declining dismisses
        // before sending.
        if (viewId == R.id.btn_get_it_right_now) {
            status = "2";
            doRequest(view);
        } else if (viewId == R.id.btn_no_longer_claim) {
            dismiss();
            status = "1";
            doRequest(view);
        } else if (viewId == com.egab.nhvpbhg.R.id.delete_img) {
            dismiss();
            isDelete = true;
            // Closing without a request records alreadyReceived as false and notifies the caller
            // right away.
            AppSPUtils.getInstance().put("alreadyReceived", false);
            if (cancleListener != null) {
                cancleListener.onClick(view);
            }
        }
    }

    private void doRequest(View view) {
        TicketControllerLoader.getInstance()
                .receiveLuckyPhone(status)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismiss();
                        // Errors close the dialog as well, so the caller is notified whether or
                        // not the request succeeds.
                        if (cancleListener != null && !isDelete) {
                            cancleListener.onClick(view);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismiss();
                        // Any successful response stores alreadyReceived as true, for both status
                        // "1" and status "2".
                        AppSPUtils.getInstance().put("alreadyReceived", true);
                        if (cancleListener != null && !isDelete) {
                            cancleListener.onClick(view);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * The listener receives the clicked view and is called once the dialog has closed by any of
     * the three buttons.
     */
    public void onDissmissListener(View.OnClickListener cancleListener) {
        this.cancleListener = cancleListener;
    }
}
