/*
 * Lets the user save a digital-coin address against one entry chosen from a list loaded from the
 * server. At creation, getDigitalCoinslist fetches the entries for the currencyType extra and
 * preselects the first one, showing its logo and name. The address can be typed, pasted from the
 * clipboard, or scanned with CaptureActivity, whose text returns through onActivityResult. The
 * selection can change through SelectBankFragmentDialog or an EventBus Bundle, and both write
 * unBindBankCardBean, which saveMemberUsdt reads for baseBankId. The submit button is enabled only
 * while the address field holds text, and a successful save shows the server message and closes
 * the screen.
 */
package com.ld.sport.ui.me.security_center

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.Glide
import com.king.zxing.CaptureActivity
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.UnBindBankCardBean
import com.ld.sport.http.bean.UsdtRequestBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.luck.picture.lib.tools.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_bind_dc_link.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindDCLinkActivity :BaseCustomerServiceActivity(), TextWatcher {
    /**
     * The current selection, read by saveMemberUsdt. It stays null until the first entry loads,
     * the picker returns an entry, or onEvent runs.
     */
    var unBindBankCardBean: UnBindBankCardBean?=null
    var controllerLoader = TicketControllerLoader.getInstance()

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_dc_link
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent receives Bundles only while
        // this screen exists.
        EventBus.getDefault().register(this)

        setTitleText(LanguageManager.getString(R.string.bind_dc_link_address))
        tv_title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        getDigitalCoinslist()

        iv_choose_protocol.setOnClickListener {
            if (unBindBankCardBeanList != null) {
                // The dialog gets the list as it stands at the click. Its callback replaces the
                // selection and updates the name and logo the same way onEvent does.
                SelectBankFragmentDialog(unBindBankCardBeanList){
                    unBindBankCardBean = it
                    tv_content.text = it.bankName
                    Glide.with(this)
                        .load(unBindBankCardBean!!.logoImgPath)
                        .placeholder(R.drawable.icon_dc_default)
                        .into(iv_logo)

                }.show(supportFragmentManager, "")
            }

        }

        tv_paste.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only a plain-text clip is read, and only its first item. Empty text leaves the
            // current address unchanged.
            if (clipboard.primaryClipDescription != null) {
                val description: ClipDescription = clipboard.primaryClipDescription!!
                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    val item: ClipData.Item = clipboard.primaryClip!!.getItemAt(0)
                    val text = item.text

                    if (!TextUtils.isEmpty(text)) {
                        et_address.setText(text)
                    }

                }
            }
        }
        tv_sacn.setOnClickListener{
            // RxPermissions emits true only when every requested permission is granted, so a
            // single refusal means the scanner does not open.
            RxPermissions(this)
                .request(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.VIBRATE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // The answer comes back in onActivityResult, which checks only RESULT_OK
                        // and not the code 1003.
                        startActivityForResult(Intent(this@BindDCLinkActivity, CaptureActivity::class.java), 1003)
                    }
                }
        }
        tv_add.setOnClickListener {
            // Both checks use trimmed text. An address made only of spaces still enables the
            // button in afterTextChanged, but it is stopped here.
            if (TextUtils.isEmpty(et_address.text.toString().trim())){
                ToastUtils.s(this,LanguageManager.getString(R.string.user_currency_inputAddress))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tv_content.text.toString().trim())){
                ToastUtils.s(this,LanguageManager.getString(R.string.input_virtual_coins_id))
                return@setOnClickListener
            }
            hideSoftKeyboard()
            saveMemberUsdt()
        }
        et_address.addTextChangedListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bundle: Bundle) {
        // The entry is expected under the key "VirtualCoinsBean". If the key is missing, the
        // selection becomes null while the name and logo shown stay as they were.
        unBindBankCardBean =
            bundle.getParcelable<UnBindBankCardBean>("VirtualCoinsBean")
        if (unBindBankCardBean != null) {
            Glide.with(this)
                .load(unBindBankCardBean!!.logoImgPath)
                .placeholder(R.drawable.icon_dc_default)
                .into(iv_logo)
            tv_content.setText(unBindBankCardBean!!.bankName)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // The scanner puts its text under SCAN_RESULT. An empty result keeps whatever the
            // field already held.
            val result = data!!.getStringExtra("SCAN_RESULT")
            if (!TextUtils.isEmpty(result)) {
                et_address.setText(result)
            }
        }
    }


    /**
     * Sends the trimmed address with the selected entry's baseBankId. On a response it shows the
     * response message and finishes the activity. On an error onNext does not run, so the screen
     * stays open.
     */
    fun saveMemberUsdt() {
        val usdtRequestBean = UsdtRequestBean()

        usdtRequestBean.bankAccount = et_address.text.toString().trim()
        usdtRequestBean.baseBankId = unBindBankCardBean!!.baseBankId

        val observable = controllerLoader.saveMemberUsdt(usdtRequestBean)
        val errorHandle = RxErrorHandler.newInstance(this)
        val subscriber = object : ErrorHandleSubscriber<BaseResponse<*>>(errorHandle) {
            override fun onNext(s: BaseResponse<*>) {
                ToastUtils.s(this@BindDCLinkActivity,s.message)
                finish()

            }
            override fun onComplete() {}
        }
        observable.subscribe(subscriber)
    }
    /**
     * Filled by getDigitalCoinslist and handed to the picker dialog on each click.
     */
    var unBindBankCardBeanList: MutableList<UnBindBankCardBean> = ArrayList()
    /*获取可绑定的银行卡*/
    private fun getDigitalCoinslist() {
        // With no currencyType extra the query uses "all". Any extra that is present, for example
        // "USDT", is passed through unchanged as the type.
        val currencyType = intent.getStringExtra("currencyType")
        var type="all"
        if (currencyType != null){
            type=currencyType
        }
        val observable = controllerLoader.queryMemberIfBind(type)
        val errorHandle = RxErrorHandler.newInstance(this)
        val subscriber =
            object : ErrorHandleSubscriber<BaseResponse<BankCardInfoBean>>(errorHandle) {
                override fun onNext(orderBeanBaseResponse: BaseResponse<BankCardInfoBean>) {
                    // Items are appended, so a second successful load would add them again. Index 0
                    // becomes the default. With no entries, no default is chosen.
                    val list = orderBeanBaseResponse.data?.companyUsdtAccountList ?: return
                    unBindBankCardBeanList.addAll(list)
                    if (unBindBankCardBeanList.isEmpty()) return
                    unBindBankCardBean=unBindBankCardBeanList[0]
                    Glide.with(this@BindDCLinkActivity)
                        .load(unBindBankCardBeanList[0].logoImgPath)
                        .placeholder(R.drawable.icon_dc_default)
                        .into(iv_logo)
                    tv_content.text = unBindBankCardBeanList[0].bankName
                }
                override fun onComplete() {
                }
            }
        observable.subscribe(subscriber)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view has focus and is attached to a window.
        if (currentFocus != null && currentFocus!!.windowToken != null) {
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Tests the untrimmed text, so any character enables submit with the active background.
     * Clearing the field disables it with the grey one.
     */
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(et_address.text.toString())) {
            tv_add!!.setBackgroundResource(R.drawable.bg_cb222f_25_slide)
            tv_add.isEnabled=true
        } else {
            tv_add!!.setBackgroundResource(R.drawable.corner_bg_d6d6d6)
            tv_add.isEnabled=false
        }
    }



}
