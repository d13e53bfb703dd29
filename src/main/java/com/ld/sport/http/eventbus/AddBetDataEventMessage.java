/*
 * Holds an optional View and a dialog flag, which is false unless set through the boolean
 * constructor or setShowDialog.
 */
package com.ld.sport.http.eventbus;

import android.view.View;

public class AddBetDataEventMessage {

    /**
     * Null unless setView is called; neither constructor sets it.
     */
    private View  view;
    private boolean isShowDialog = false ;

    public AddBetDataEventMessage(){}
    public AddBetDataEventMessage(boolean isShow){
        this.isShowDialog = isShow;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}
