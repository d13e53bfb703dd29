/*
 * Lets the user add a bank or wallet account for a given currency type. onCreate pre-fills the
 * holder name, wires the listeners and fetches the account options into bankCardInfoBean. Picking
 * an option from the dialog sets bankId and bankNo, and refreshView reshapes the form to match. On
 * confirm, the fields are validated. For "alipay" or "WeChat", the QR image chosen in
 * onActivityResult is uploaded first, and its returned URL becomes pathUrl before saveMemberBank
 * sends the bind request. Other options call saveMemberBank directly. isUploadImg blocks repeat
 * confirms while an upload is in flight.
 */
package com.ld.sport.ui.me.security_center

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.BankCardInfoBean
import com.ld.sport.http.bean.BindBankCardRequestBean
import com.ld.sport.http.bean.UserPortraitBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.PictureChooseDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DialogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class AddBankActivity : BaseCustomerServiceActivity(), TextWatcher, View.OnClickListener {

    /**
     * Shared loader used by saveMemberBank; the query and upload methods call getInstance() again
     * instead of using this field.
     */
    val ticketControllerLoader = TicketControllerLoader.getInstance()
    /**
     * Stays null until queryMemberIfBank delivers data; while it is null, tapping the bank picker
     * does nothing.
     */
    private var bankCardInfoBean: BankCardInfoBean? = null
    /**
     * Empty until a bank is picked; confirm stops with a toast while it is empty.
     */
    private var bankId = ""
    /**
     * Local path of the chosen QR image; doRequestForImageData refuses to upload while it is
     * empty.
     */
    private var path = ""
    /**
     * Decides both the form layout in refreshView and whether confirm uploads an image first.
     */
    private var bankNo = ""
    /**
     * URL returned by the image upload, sent as imgCode for wallet accounts.
     */
    private var pathUrl = ""
    /**
     * True from the start of an upload until onNext, onError or onComplete clears it.
     */
    private var isUploadImg: Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.activity_add_bank
    }

    /**
     * Passed to queryMemberIfBind; falls back to "all" when the intent has no "currencyType"
     * extra.
     */
    private var currencyType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text =
            LanguageManager.getString(R.string.user_withdraw_addBank)
        findViewById<TextView>(R.id.tv_title).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // This setText runs before initListener adds the text watcher, so the confirm button's
        // background is not recolored by the pre-fill.
        val trueName = AppSPUtils.getInstance().getString("true_name")
        if (trueName.isNullOrEmpty().not()) {
            findViewById<EditText>(R.id.et_card_holder_name).setText(trueName)
        }
        currencyType = intent.getStringExtra("currencyType") ?: "all"
        initListener()
        // The fetch is asynchronous, so the bank picker only responds once it has returned data.
        queryMemberIfBank()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_update).setOnClickListener {
            // The combined request emits true only when all three permissions are granted;
            // otherwise the settings prompt is shown.
            RxPermissions(this)
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe {
                    if (it) {
                        PictureChooseDialog(
                            this@AddBankActivity,
                            R.style.BottomPourDialogStyle
                        ).show()
                    } else {
                        showMissingPermissionDialog(this@AddBankActivity)
                    }
                }
        }

        // All four fields feed afterTextChanged, but only the holder name, bank label and bank
        // code affect the result.
        findViewById<EditText>(R.id.et_card_holder_name).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_choose_bank).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_bank_code).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_account_opening_outlets).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_confirm_add).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_choose_bank_name).setOnClickListener(this)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    /**
     * Only restyles the confirm button: it is highlighted when the name, bank label and bank code
     * are all non-empty. onClick repeats the real checks.
     */
    override fun afterTextChanged(s: Editable) {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_holder_name).text) && !TextUtils.isEmpty(
                findViewById<TextView>(R.id.tv_choose_bank).text
            ) && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_code).text)
        ) {
            findViewById<TextView>(R.id.tv_confirm_add).setBackgroundResource(R.drawable.bg_cb222f_25_slide)
        } else {
            findViewById<TextView>(R.id.tv_confirm_add).setBackgroundResource(R.drawable.corner_bg_d6d6d6)
        }
    }

    override fun onClick(v: View) {

        when (v.id) {
            // Both ids open the picker built from the fetched companyBankAccountList.
            R.id.iv_choose_bank_name, R.id.ll_select_bank -> {
                if (bankCardInfoBean != null) {
                    // The callback stores the chosen id and bankNo and sets the label. Setting the
                    // label also fires the text watcher. It then calls refreshView.
                    SelectBankFragmentDialog(bankCardInfoBean!!.companyBankAccountList) {

                        this.bankId = it.baseBankId
                        findViewById<TextView>(R.id.tv_choose_bank).text = it.bankName
                        bankNo = it.bankNo
                        refreshView(it.bankNo)
                    }.show(supportFragmentManager, "")
                }
            }

            // Checks run in order: name, then bankId, then bank code. The first failure shows a
            // toast and returns. The branch field is never required.
            R.id.tv_confirm_add -> {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_card_holder_name).text)) {
                    ToastUtils.s(
                        this@AddBankActivity, LanguageManager.getString(
                            R.string.user_bank_inputName
                        )
                    )

                    return
                }
                if (TextUtils.isEmpty(bankId)) {
                    ToastUtils.s(
                        this@AddBankActivity,
                        LanguageManager.getString(R.string.select_account_bank)
                    )
                    return
                }

                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_bank_code).text)) {
                    ToastUtils.s(
                        this@AddBankActivity,
                        LanguageManager.getString(R.string.user_bank_inputBankCode)
                    )
                    return
                }

                // A confirm tapped during an upload is ignored silently; the pending upload calls
                // saveMemberBank itself on success.
                if (isUploadImg) {
                    return
                }
                // The comparison is exact and case-sensitive; any other bankNo, for example
                // "Alipay", goes straight to saveMemberBank with no image.
                if (bankNo == "alipay" || bankNo == "WeChat") {


                    doRequestForImageData()
                } else {
                    saveMemberBank()
                }




            }


            else -> {}
        }


    }


    /**
     * For "alipay" or "WeChat", hides the branch field, shows the QR upload row and relabels the
     * account field for that wallet. Any other value restores the bank layout. For example,
     * "WeChat" sets the weChatAccount label and hint and the WeChat QR tip.
     */
    fun refreshView(bankNo: String) {
        if (bankNo == "alipay" || bankNo == "WeChat") {
            findViewById<TextView>(R.id.tv_account_opening_outlets).visibility = View.GONE
            findViewById<TextInputLayout>(R.id.fl_account_opening_outlets).visibility = View.GONE
            findViewById<TextView>(R.id.tv_name).text =
                LanguageManager.getString(R.string.universal_name)
            findViewById<LinearLayout>(R.id.ll_code).visibility = View.VISIBLE

            if (bankNo == "alipay") {
                findViewById<TextView>(R.id.tv_bank_no).text =
                    LanguageManager.getString(R.string.user_bank_alipayAccount)
                findViewById<TextInputLayout>(R.id.tl_bank_code).hint =
                    LanguageManager.getString(R.string.user_bank_alipayAccount)
                findViewById<TextView>(R.id.tv_update_tips).text =
                    LanguageManager.getString(R.string.user_bank_upload_alipay_QR_code)
            } else {
                findViewById<TextView>(R.id.tv_bank_no).text =
                    LanguageManager.getString(R.string.user_bank_weChatAccount)
                findViewById<TextInputLayout>(R.id.tl_bank_code).hint =
                    LanguageManager.getString(R.string.user_bank_weChatAccount)
                findViewById<TextView>(R.id.tv_update_tips).text =
                    LanguageManager.getString(R.string.user_bank_upload_weChat_QR_code)
            }


        } else {
            findViewById<LinearLayout>(R.id.ll_code).visibility = View.GONE
            findViewById<TextView>(R.id.tv_account_opening_outlets).visibility = View.VISIBLE
            findViewById<TextInputLayout>(R.id.fl_account_opening_outlets).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_name).text =
                LanguageManager.getString(R.string.user_bank_username)
            findViewById<TextView>(R.id.tv_bank_no).text =
                LanguageManager.getString(R.string.user_bank_bankCode)
            findViewById<TextInputLayout>(R.id.tl_bank_code).hint =
                LanguageManager.getString(R.string.user_bank_bankCode)
        }
    }

    /**
     * Builds the bind request from the current field text, with type fixed to "1". On a response,
     * it toasts the server message and closes the screen. Errors go to RxErrorHandler through
     * super.onError.
     */
    fun saveMemberBank() {

        val requestBean = BindBankCardRequestBean().apply {
            this.bankAccount = findViewById<EditText>(R.id.et_bank_code).text.toString()
            this.bank_branch = findViewById<EditText>(R.id.et_account_opening_outlets).text.toString()
            this.name = findViewById<EditText>(R.id.et_card_holder_name).text.toString()
            baseBankId = bankId
            type = "1"
        }
        // For wallet accounts, pathUrl has just been set by the upload's onNext, which is the only
        // caller on this branch.
        if (bankNo == "alipay" || bankNo == "WeChat") {
            requestBean.imgCode = pathUrl
        }

        val observable = ticketControllerLoader.saveMemberBank(requestBean)
        val handler = RxErrorHandler.newInstance(this)
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(handler) {

            override fun onNext(response: BaseResponse<*>) {
                ToastUtils.s(this@AddBankActivity, response.message)
                finish()
            }

            override fun onComplete() {
            }


            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    private fun queryMemberIfBank() {
        val observable = TicketControllerLoader.getInstance().queryMemberIfBind(currencyType)
        val handler = RxErrorHandler.newInstance(this)
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<BankCardInfoBean?>>(handler) {

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            // data may be null, which leaves bankCardInfoBean null and the picker inactive.
            override fun onNext(bankCardInfoBeanBaseResponse: BaseResponse<BankCardInfoBean?>) {
                bankCardInfoBean = bankCardInfoBeanBaseResponse.data

            }

            override fun onComplete() {
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 9999 with RESULT_OK and uses only the first selected media.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            if (data != null) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val media = selectList[0]
                if (media != null) {
                    val path = media.path
                    // The emptiness check is on media.path, but the stored and uploaded value is
                    // media.compressPath.
                    if (!TextUtils.isEmpty(path)) {
                        this.path = media.compressPath
                        findViewById<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
                        Glide.with(this).load(this.path).into(findViewById(R.id.iv_pic))
                    }
                }
            }
        }
    }

    /**
     * Uploads the chosen image, then binds the account with the returned URL. It stops with a
     * toast if no image has been picked.
     */
    private fun doRequestForImageData() {
        if (path.isEmpty()) {
            ToastUtils.s(
                this@AddBankActivity, LanguageManager.getString(
                    R.string.update_qr_code_tips
                )
            )
            return
        }
        // Set before subscribing; every callback below resets it, so the flag clears on both
        // success and failure.
        isUploadImg = true

        //创建 RequestBody
        val file: File = File(path)
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        //对于上传的图片,封装成 partList
        val parts: Array<MultipartBody.Part?> = arrayOfNulls(1)
        // Sends one multipart part named "file" carrying the image's file name.
        parts[0] = MultipartBody.Part.createFormData("file", file.name, requestBody)

        val observable = TicketControllerLoader.getInstance().uploadImg(parts)
        val handler = RxErrorHandler.newInstance(this)


        observable.subscribe(object : ErrorHandleSubscriber<List<UserPortraitBean>>(handler) {


            override fun onError(e: Throwable) {
                super.onError(e)
                isUploadImg = false
            }


            override fun onNext(userPortraitBeans: List<UserPortraitBean>) {
                isUploadImg = false
                // An empty result list clears the flag without saving. Otherwise, only the first
                // entry's src is used.
                if (userPortraitBeans.isNotEmpty()) {
                    pathUrl = userPortraitBeans[0].src!!
                    saveMemberBank()
                }
            }


            override fun onComplete() {
                isUploadImg = false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Shows a non-cancelable prompt: the negative button only closes it, and the positive button
     * opens app settings. Any exception while building it is printed and the prompt is skipped.
     */
    private fun showMissingPermissionDialog(context: Context) {
        try {
            val builder = DialogUtils.Builder(context)
            builder.setTitle(LanguageManager.getString(R.string.web_tip))
            builder.setMessage(LanguageManager.getString(R.string.permission_tips))
            builder.setNegativeButton(
                LanguageManager.getString(R.string.status_CANCELLED)
            ) { dialog, which -> }
            builder.setPositiveButton(
                LanguageManager.getString(R.string.settings)
            ) { dialog, which -> startAppSettings(this@AddBankActivity) }
            builder.setCancelable(false)
            builder.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system details page for this app's package, where permissions can be granted.
     * Failure to start it is printed, not rethrown.
     */
    private fun startAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
