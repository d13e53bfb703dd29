/*
 * Shows and hides the soft keyboard for a view through the system InputMethodManager. It also
 * tests whether a touch lies outside an EditText, so callers can decide whether to dismiss the
 * keyboard.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus before showSoftInput is called, so the input method targets
            // this view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hintKeyBoards(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 触摸点是否落在输入框之外
     */
    public static boolean isShouldHideKeyBord(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are in window coordinates and the tests are strict, so a point on an edge
            // counts as outside: with left 100 and width 200, x = 300 returns true. A null view or
            // one that is not an EditText returns false.
            ret = !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return ret;
    }
}
