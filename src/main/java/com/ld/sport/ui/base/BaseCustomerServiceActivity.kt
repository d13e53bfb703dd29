/*
 * Base activity that wraps a subclass layout in a frame with a title, a back button that finishes,
 * and an icon that opens CustomerServiceActivity.
 */
package com.ld.sport.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ld.sport.R
import com.ld.sport.ui.me.invite.CustomerServiceActivity

import kotlinx.android.synthetic.main.activity_base_customer_service.*

abstract class BaseCustomerServiceActivity : BaseActivity() {

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_customer_service)
        // A layout id of 0 means the subclass adds no content, leaving only the frame.
        if (getLayoutId() != 0) {
            LayoutInflater.from(this).inflate(getLayoutId(), container as ViewGroup, true)
            back.setOnClickListener { finish() }
        }
        back.setOnClickListener {
            finish()
        }
        iv.setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }

    abstract fun getLayoutId(): Int

    fun setTitleText(string: String) {
        tv_title.text = string
    }
}
