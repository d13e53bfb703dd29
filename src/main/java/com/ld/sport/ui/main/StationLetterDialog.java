/*
 * Shows one system message as a fixed-size dialog that can't be cancelled. The message content and
 * id come from the constructor. onCreate sizes the window from the screen width and reports the id
 * through updateMessage. It then shows the content's HTML as plain text and wires the two buttons.
 * The close icon only dismisses, while the details button opens MessageCenterActivity first.
 */
package com.ld.sport.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sport.R;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.me.personalinformation.MessageCenterActivity;
import com.ld.sport.ui.utils.SizeUtils;

/**
 * StationLetterDialog : 系统消息弹窗
 */
public class StationLetterDialog extends Dialog implements View.OnClickListener {
    private ImageView delete_img,btn_details;
    private TextView tv_content;
    private String content, id;

    private TicketControllerLoader ticketControllerLoader = TicketControllerLoader.getInstance();

    public StationLetterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public StationLetterDialog(Context context, String content, String id) {
        super(context);
        this.content = content;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_station_letter_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Width is nine tenths of the screen plus 15 dp, and height is 1.28 times that; e.g. if
        // getScreenWidth gives 1080 and dp2px gives 45, width is 972+45=1017 and height is
        // (int)(1017*1.28)=1301.
        params.width = SizeUtils.getScreenWidth(getContext()) * 9 / 10 + SizeUtils.dp2px(getContext(), 15);
        params.height = (int) (params.width * 1.28);
        getWindow().setAttributes(params);
        // With both outside touches and the back key disabled, the close icon and the details
        // button are the only ways to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The updateMessage request goes out before any view is bound; its response is ignored and
        // errors go to the RxErrorHandler-backed subscriber.
        init();
        initView();
        initListener();
    }

    private void init() {
        ticketControllerLoader.updateMessage(id)
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext())) {
                    @Override
                    public void onNext(BaseResponse baseRepsonse) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    private void initView() {
        delete_img = findViewById(com.egab.nhvpbhg.R.id.delete_img);
        tv_content = findViewById(com.egab.nhvpbhg.R.id.tv_content);
        btn_details=findViewById(R.id.btn_details);
        Spanned spanned;
        // Html.fromHtml(String, int) exists from API 24 (N); older devices use the one-argument
        // form, and flag 0 is the legacy parsing mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(this.content, 0);
        } else {
            spanned = Html.fromHtml(this.content);
        }
        // toString keeps only the text of the parsed HTML, so tags are removed and no styling
        // reaches the TextView.
        tv_content.setText(spanned.toString());
    }

    private void initListener() {
        delete_img.setOnClickListener(this);
        btn_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.egab.nhvpbhg.R.id.delete_img) {
            dismiss();
        } else if (viewId == R.id.btn_details) {
            // The dialog is dismissed only after the activity start has been requested.
            Intent intent = new Intent(getContext(), MessageCenterActivity.class);
            getContext().startActivity(intent);
            dismiss();
        }
    }
}
