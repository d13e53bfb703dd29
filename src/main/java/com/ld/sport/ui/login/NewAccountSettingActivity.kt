/*
 * Lets the user either bind to an existing account or create a new one, then opens the matching
 * screen. It forwards the phone, areaCode and isSend extras it was started with. The choice lives
 * in isNew; the two option rows only flip that flag and swap the two check icons. The activity
 * registers with the default EventBus in onCreate and closes when a LoginEventMessage arrives.
 */
package com.ld.sport.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ld.sport.R
import com.ld.sport.http.eventbus.LoginEventMessage
import com.ld.sport.ui.base.BaseActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewAccountSettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_account_setting)
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_bind_now).setOnClickListener {
            // Selecting "bind now" only changes the flag and icons; nothing is sent until the next
            // button is tapped.
            isNew = false
            findViewById<ImageView>(R.id.iv_bind_now).setImageResource(R.drawable.icon_setting_select2)
            findViewById<ImageView>(R.id.iv_bind_new).setImageResource(R.drawable.ic_unselect)
        }
        findViewById<LinearLayout>(R.id.ll_bind_new).setOnClickListener {
            isNew = true
            findViewById<ImageView>(R.id.iv_bind_now).setImageResource(R.drawable.ic_unselect)
            findViewById<ImageView>(R.id.iv_bind_new).setImageResource(R.drawable.icon_setting_select2)
        }
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            // This screen stays open after starting the next one. It closes only through the back
            // button or a LoginEventMessage.
            if(isNew){
                val intent = Intent(this, CreateNewAccountActivity::class.java)
                intent.putExtra("phone", this@NewAccountSettingActivity.intent.getStringExtra("phone"))
                intent.putExtra("areaCode", this@NewAccountSettingActivity.intent.getStringExtra("areaCode"))
                // isSend falls back to false when the starting intent lacks it. The phone and
                // areaCode extras are passed on even if they are null.
                intent.putExtra("isSend", this@NewAccountSettingActivity.intent.getBooleanExtra("isSend", false))
                startActivity(intent)
            }else{
                val intent = Intent(this, BindNowAccountActivity::class.java)
                intent.putExtra("phone", this@NewAccountSettingActivity.intent.getStringExtra("phone"))
                intent.putExtra("areaCode", this@NewAccountSettingActivity.intent.getStringExtra("areaCode"))
                intent.putExtra("isSend", this@NewAccountSettingActivity.intent.getBooleanExtra("isSend", false))
                startActivity(intent)
            }
        }
    }
    /**
     * Delivered on the main thread, so finish runs on the UI thread. Any LoginEventMessage closes
     * the screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEventMessage) {
       finish()
    }
    /**
     * false stands for binding an existing account. It stays that way until one of the rows is
     * tapped.
     */
    private var isNew:Boolean = false
}
