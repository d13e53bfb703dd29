/*
 * Bridge object whose methods a web page calls from JavaScript, turning those calls into app
 * actions. Depending on the call it posts an EventBus message, opens MainActivity, finishes the
 * hosting Activity or stores a token in the static Constants.cf_turnstile_response field. The
 * context given to the constructor is used for starting and finishing activities. Methods marked
 * with the annotation run on a WebView background thread, not the main thread.
 */
package com.ld.sport.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ld.sport.config.Constants;
import com.ld.sport.http.eventbus.OpenGameEventMessage;
import com.ld.sport.http.eventbus.OpenIMGameEventMessage;
import com.ld.sport.ui.main.MainActivity;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class JavascriptInterface {
    private String TAG = JavascriptInterface.class.getSimpleName();
    private Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void goToDetailsPage(String ballid, String leagueCid, String ballCname, int matchphase_id) {
    }

    @android.webkit.JavascriptInterface
    public void hNewPushBet(String key) {
        // Objects.equals tolerates a null key; any key other than the two matched here, including
        // null, does nothing.
        if (Objects.equals(key, "t_im_bet")) {
            OpenIMGameEventMessage messageEvent = new OpenIMGameEventMessage();
            EventBus.getDefault().post(messageEvent);
        } else if (Objects.equals(key, "t_fb_bet")) {
            // Both flags are set before posting, so subscribers receive the FB variant with close
            // requested.
            OpenGameEventMessage messageEvent = new OpenGameEventMessage();
            messageEvent.setFB(true);
            messageEvent.setIsClose(true);
            EventBus.getDefault().post(messageEvent);
        }
    }

    @android.webkit.JavascriptInterface
    public void hGoHome() {
        // Opens MainActivity first and then broadcasts a Bundle carrying both "close" and "goHome"
        // keys, so any subscriber to Bundle events can react.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        Bundle bundle = new Bundle();
        bundle.putString("close", "close");
        bundle.putString("goHome", "goHome");
        EventBus.getDefault().post(bundle);
    }

    @android.webkit.JavascriptInterface
    public void hGoRecharge(String params) {
    }

    @android.webkit.JavascriptInterface
    public void hPushMemberInfo() {
    }

    @android.webkit.JavascriptInterface
    public void hPushBet() {
    }

    @android.webkit.JavascriptInterface
    public void hPushWithdraw() {
    }

    @android.webkit.JavascriptInterface
    public void hPushBindingBankCard() {
    }


    @android.webkit.JavascriptInterface
    public void toast() {
    }

    @android.webkit.JavascriptInterface
    public void goBack() {
        // Only an Activity context can be finished; any other context makes this call a no-op.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }


    @android.webkit.JavascriptInterface
    public void onTurnstileSuccess(String token) {
        // Overwrites any earlier token; only the most recent value is kept.
        Constants.cf_turnstile_response = token;

    }
}
