/*
 * Holds a TextView and an EditText; the "TextView1" accessors get and set the EditText.
 */
package com.ld.sport.ui.login;

import android.widget.EditText;
import android.widget.TextView;

public class ViewBean {
    private TextView textView2;
    private EditText editText;

    public TextView getTextView2() {
        return textView2;
    }

    public void setTextView2(TextView textView2) {
        this.textView2 = textView2;
    }

    /**
     * Returns the EditText as its TextView supertype.
     */
    public TextView getTextView1() {
        return editText;
    }

    public void setTextView1(EditText textView) {
        this.editText = textView;
    }
}
