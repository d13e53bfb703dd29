package com.ld.sport.http.core;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;
import com.ld.sport.ui.utils.AppSPUtils;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a short message and shows it as a toast in the given context.
 */
public class RxErrorHandler {
    private final Context context;

    private RxErrorHandler(Context context) {
        this.context = context;
    }

    public static RxErrorHandler newInstance(Context context) {
        return new RxErrorHandler(context);
    }

    public void handleError(Throwable t) {
        t.printStackTrace();
        if (context == null) return;
        String msg = getMessage(t);
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private String getMessage(Throwable t) {
        if (t instanceof UnknownHostException) return LanguageManager.INSTANCE.getString(R.string.network_error);
        if (t instanceof SocketTimeoutException) return LanguageManager.INSTANCE.getString(R.string.network_timeout);
        if (t instanceof ConnectException) return LanguageManager.INSTANCE.getString(R.string.network_connections_error);
        if (t instanceof HttpException) {
            switch (((HttpException) t).code()) {
                case 404: return LanguageManager.INSTANCE.getString(R.string.link_not_found);
                case 403: return LanguageManager.INSTANCE.getString(R.string.service_request_rejected);
                case 401: return LanguageManager.INSTANCE.getString(R.string.unauthorized);
                case 307: return LanguageManager.INSTANCE.getString(R.string.request_redirections);
                default: return ((HttpException) t).message();
            }
        }
        if (t instanceof JsonParseException || t instanceof JSONException || t instanceof android.net.ParseException) {
            return LanguageManager.INSTANCE.getString(R.string.data_error);
        }
        if (t instanceof ApiException) {
            // 666: the login token is no longer valid
            if (((ApiException) t).getCode() == 666) AppSPUtils.getInstance().clearUserInfo();
            return t.getMessage();
        }
        return LanguageManager.INSTANCE.getString(R.string.error_tips);
    }
}
