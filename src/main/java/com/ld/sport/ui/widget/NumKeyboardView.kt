/*
 * A numeric keypad view that types into an EditText attached through setEditText. The ten digit
 * keys all go through setAddText. The delete key trims the last character. Until an EditText is
 * attached, the digit and delete keys do nothing because they check et for null. hideSoftInput
 * dereferences et with !!, so it must come after setEditText.
 */
package com.ld.sport.ui.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ld.sport.R
import com.ld.sport.ui.utils.zeroToDouble

class NumKeyboardView(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet) {
    var et: EditText? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_num_keyboard, this)

        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            setAddText("1")
        }
        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            setAddText("2")
        }
        findViewById<TextView>(R.id.tv_three).setOnClickListener {
            setAddText("3")
        }
        findViewById<TextView>(R.id.tv_four).setOnClickListener {
            setAddText("4")
        }
        findViewById<TextView>(R.id.tv_five).setOnClickListener {
            setAddText("5")
        }
        findViewById<TextView>(R.id.tv_six).setOnClickListener {
            setAddText("6")
        }
        findViewById<TextView>(R.id.tv_seven).setOnClickListener {
            setAddText("7")
        }
        findViewById<TextView>(R.id.tv_eight).setOnClickListener {
            setAddText("8")
        }
        findViewById<TextView>(R.id.tv_nine).setOnClickListener {
            setAddText("9")
        }
        findViewById<TextView>(R.id.tv_zero).setOnClickListener {
            setAddText("0")
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The emptiness check keeps the range start at zero or more. Deleting from length-1 to
            // length removes exactly the last character, e.g. "125" becomes "12".
            if (et !=null && et!!.text.toString().isNotEmpty()) {
                val editable = et!!.editableText
                editable.delete(editable.toString().length - 1, editable.toString().length)
            }
        }
    }

    /**
     * 设置编辑框
     */
    fun setEditText(editText: EditText) {
        et  = editText
    }

    /**
     *禁止Edittext弹出软件盘，光标依然正常显示。
     */
    fun hideSoftInput() {
        et!!.run {
            inputType = InputType.TYPE_NULL
        }
    }
    /**
     * Replaces the whole text when zeroToDouble() of the current text gives 0.0, and appends
     * otherwise. For example, if "0" reads as 0.0, pressing 5 gives "5" rather than "05", while
     * "12" followed by 5 gives "125".
     */
    fun setAddText(text:String){
        if (et != null ) {
            val editable = et!!.editableText
            if (et!!.text.toString().zeroToDouble() == 0.0){
                et!!.setText(text)
            }else{
                editable.append(text)
            }
        }
    }
}
