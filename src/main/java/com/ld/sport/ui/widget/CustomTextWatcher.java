/*
 * Checks one input field against a regular expression after each edit and marks its form row as
 * valid or invalid. The row backgrounds come from static lists shared by every instance.
 * setEditTextList must run before any text changes, and clearEditTextList empties those same
 * caller-owned lists.
 */
package com.ld.sport.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ld.sport.R;
import com.ld.sport.ui.login.ViewBean;

import java.util.List;

public class CustomTextWatcher implements TextWatcher {
    private EditText editText;
    private List<ViewBean> viewBeanList;
    private String matches;
    public CustomTextWatcher(EditText editText, List<ViewBean> viewBeanList,String matches) {
        this.editText = editText;
        this.viewBeanList = viewBeanList;
        this.matches = matches;
    }

    private static List<EditText> editTexts;
    private static List<FrameLayout> frameLayoutList;

    public static void setEditTextList(List<EditText> editTextList, List<FrameLayout> frameLayouts) {
        editTexts = editTextList;
        frameLayoutList = frameLayouts;
    }

    public static void clearEditTextList(){
        editTexts.clear();
        frameLayoutList.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // Empty text returns early and leaves whatever error state the row already shows.
        if (TextUtils.isEmpty(s.toString())){
            return;
        }
        for (int i = 0; i < viewBeanList.size(); i++) {
            // The row is found by identity with its first view, and the same index i selects the
            // FrameLayout, so both lists must be in the same order.
            if (editText == viewBeanList.get(i).getTextView1()) {
                // String.matches needs the whole text to fit the pattern. A miss shows the second
                // view and sets the red outline; a hit hides that view as INVISIBLE and restores
                // the grey outline.
                if (!s.toString().matches(matches)) {
                    viewBeanList.get(i).getTextView2().setVisibility(View.VISIBLE);
                    frameLayoutList.get(i).setBackgroundResource(R.drawable.corner_stroke_ca222f_50_bg);
                } else {
                    String str1 = viewBeanList.get(1).getTextView1().getText().toString().trim();
                    if (i == 1) {
                        viewBeanList.get(1).getTextView2().setVisibility(View.INVISIBLE);
                        frameLayoutList.get(1).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
                    } else {
                        viewBeanList.get(i).getTextView2().setVisibility(View.INVISIBLE);
                        frameLayoutList.get(i).setBackgroundResource(R.drawable.corner_stroke_e4e4e4_bg);
                    }
                }
            }
        }
    }

}
