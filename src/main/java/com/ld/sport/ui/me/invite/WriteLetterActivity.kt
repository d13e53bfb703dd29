/*
 * Collects a feedback letter and submits it to the server. The letter has a type picked from a
 * list, a title, body text and up to three pictures. Pictures are chosen after a permission
 * request and a PictureChooseDialog, come back in onActivityResult and are kept in imageList,
 * whose trailing type 1 entry is the add slot until three pictures exist. On submit, any pictures
 * are uploaded first by doRequestForImageData, whose returned URLs feed doRequest; with no
 * pictures, doRequest is called directly. isUploadImg blocks repeat taps while the
 * upload-then-submit chain runs.
 */
package com.ld.sport.ui.me.invite

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.FeedbackRequestBean
import com.ld.sport.http.bean.ImageBean
import com.ld.sport.http.bean.UserPortraitBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation.PictureChooseDialog
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.DialogUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_write_letter.*

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WriteLetterActivity : BaseCustomerServiceActivity() {
    /**
     * Set for the whole upload-then-submit chain and cleared when it ends or fails; the confirm
     * button ignores taps while it is set.
     */
    private var isUploadImg = false
    private val imageAdapter = ShowImageAdapter()
    private val writeLetterTypeAdapter = WriteLetterTypeAdapter()
    /**
     * Backing list for imageAdapter: picked pictures (type 2) first, then at most one type 1
     * placeholder last; onActivityResult trims it back to three entries.
     */
    private val imageList = arrayListOf<ImageBean>()

    /**
     * 反馈类型，选中项的下标作为 type 提交
     */
    private var typeList = arrayListOf(
        LanguageManager.getString(R.string.game_suggestion),//游戏建议
        LanguageManager.getString(R.string.game_question),//游戏疑问
        LanguageManager.getString(R.string.feature_suggestion),//功能建议
        LanguageManager.getString(R.string.platform_recommendations),//平台推荐
        LanguageManager.getString(R.string.activity_suggestion)//活动建议
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_write_letter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv.visibility = View.GONE
        rlv.adapter = writeLetterTypeAdapter
        writeLetterTypeAdapter.setNewInstance(typeList)
        // Stores the tapped row as the selected type and rebinds every row so the highlight moves;
        // the stored index is later sent as the feedback type.
        writeLetterTypeAdapter.setOnItemClickListener { adapter, view, position ->
            writeLetterTypeAdapter.index = position
            writeLetterTypeAdapter.notifyDataSetChanged()
        }




        setTitleText(LanguageManager.getString(R.string.user_feedback_title))
        // Seeds the list with the add-picture placeholder, so an empty form shows one tappable
        // slot.
        var bean = ImageBean()
        bean.type = 1//1上传图片
        imageList.add(bean)
        recyclerView.adapter = imageAdapter
        imageAdapter.setNewInstance(imageList)
        imageAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            when (view!!.id) {

                R.id.iv -> {
                    if (imageAdapter!!.data.size <= 3) {
                        // Only the placeholder entry (type 1) opens the picker; taps on existing
                        // pictures do nothing here.
                        if (imageAdapter!!.data[position].type == 1) {
                            // The picker dialog opens only if camera and storage are all granted;
                            // otherwise the user gets a dialog pointing to app settings.
                            val rxPermissions = RxPermissions(this)
                            rxPermissions.request(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).subscribe { granted ->
                                if (granted) {
                                    var mPictureChooseDialog = PictureChooseDialog(
                                            this,
                                            R.style.BottomPourDialogStyle
                                    )
                                    mPictureChooseDialog.show()
                                } else {
                                    //禁止
                                    showMissingPermissionDialog(this)
                                }
                            }


                        }
                    }
                }


                R.id.delete_img -> {
                    // When the list is full (three pictures, no placeholder), a placeholder is
                    // appended before the removal so the add slot comes back. Example: [a,b,c],
                    // delete b → [a,b,c,+] → [a,c,+]. If a placeholder is already last, only the
                    // removal happens.
                    if (imageAdapter!!.data[imageAdapter!!.data.size - 1].type != 1) {
                        bean = ImageBean()
                        bean.type = 1//1上传图片
                        imageAdapter!!.addData(bean)
                    }
                    imageAdapter.removeAt(position)
                }

            }
        }


        et_input_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the running length against 150, e.g. "42/150"; this listener only displays
                // the count.
                tv_count.text = "${s.length}/150".toString()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })




        tv_confirm.setOnClickListener {
            // Guards run in order: debounce, in-flight chain, then required body and title, each
            // failing one showing its own toast and aborting.
            if (NoDoubleClickUtils.isFastClick()) return@setOnClickListener
            if (isUploadImg) return@setOnClickListener
            val content = et_input_content.text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.s(this, LanguageManager.getString(R.string.edit_info))
                return@setOnClickListener
            }
            val title = et_input_title.text.toString().trim()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.s(this, LanguageManager.getString(R.string.user_feedback_inputTitle))
                return@setOnClickListener
            }


            // More than one entry means at least one real picture, e.g. [a,+] or [a,b,c], so the
            // pictures are uploaded before submitting.
            if (imageList.size > 1) {

                doRequestForImageData()

            } else {


                val feedbackRequestBean = FeedbackRequestBean()
                // A text-only letter sends an empty image field; the account is read from stored
                // preferences under "user_account".
                feedbackRequestBean.imageUrl = ""
                feedbackRequestBean.lcu = AppSPUtils.getInstance().getString("user_account")
                feedbackRequestBean.message = content
                feedbackRequestBean.title = title
                feedbackRequestBean.type = writeLetterTypeAdapter.index.toString()

                doRequest(feedbackRequestBean)

            }


        }

    }


    /**
     * 选择图片结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles only request code 9999 with a successful result, and reads just the first
        // selected item.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK && intent != null) {
            val localMedia: LocalMedia? = PictureSelector.obtainMultipleResult(intent)[0]
            if (localMedia != null && !TextUtils.isEmpty(localMedia.path)) {

                var bean = ImageBean()
                bean.type = 2
                // The compressed path is stored; doRequestForImageData later opens this value as a
                // File.
                bean.sourceUrl = localMedia.compressPath
                // New pictures go to the front so the placeholder stays last; dropping the last
                // entry past three removes the placeholder. Example: [a,b,+] plus c → [c,a,b,+] →
                // [c,a,b].
                imageList.add(0, bean)
                if (imageList.size > 3) {
                    imageList.removeAt(imageList.size - 1)
                }
                imageAdapter!!.setNewInstance(imageList)
                imageAdapter!!.notifyDataSetChanged()

            }
        }
    }

    /**
     * 权限助手
     */
    private fun showMissingPermissionDialog(context: Context) {
        try {
            val builder = DialogUtils.Builder(context)
            builder.setTitle(LanguageManager.getString(R.string.web_tip))
            builder.setMessage(LanguageManager.getString(R.string.permission_tips))
            builder.setNegativeButton(LanguageManager.getString(R.string.status_CANCELLED)) { dialog, which -> }
            // Cancel only closes the dialog; Settings opens this app's system details page.
            builder.setPositiveButton(LanguageManager.getString(R.string.settings)) { dialog, which -> startAppSettings(this) }
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false)
            builder.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun startAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package:" URI with this app's package name targets its own details screen; a
            // failure to launch is only logged.
            val uri = Uri.parse("package:" + context.packageName)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


    private fun doRequestForImageData() {
        // Set before any network call. It is cleared on upload error or an empty upload result,
        // and on submit completion or error.
        isUploadImg = true
        // Three slots match the three-picture cap; slots past the picture count stay null.
        val multipartBodyArr = arrayOfNulls<MultipartBody.Part>(3)
        var j = 0
        for (i in 0..imageList!!.size - 1) {
            // Entries without a sourceUrl, such as the placeholder, are skipped; j counts only
            // real files, so parts fill the array from slot 0.
            if (!TextUtils.isEmpty(imageList.get(i).sourceUrl)) {
                val file = File(imageList.get(i).sourceUrl!!)
                val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)
                // Every part uses the form field name "file" and the file's own name.
                multipartBodyArr[j] = MultipartBody.Part.createFormData("file", file!!.name, requestFile)
                j++
            }

        }
        TicketControllerLoader.getInstance().uploadImg(multipartBodyArr)
                .subscribe(object : ErrorHandleSubscriber<List<UserPortraitBean>>(RxErrorHandler.newInstance(this)) {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        isUploadImg = false
                        super.onError(e)

                    }

                    override fun onNext(userPortraitBeans: List<UserPortraitBean>) {
                        // An empty result clears isUploadImg without submitting and without
                        // telling the user.
                        if (userPortraitBeans.isNotEmpty()) {
                            var builder = StringBuilder()
                            // Joins each returned src with a trailing semicolon, e.g. two results
                            // give "u1;u2;".
                            for (i in 0..userPortraitBeans.size - 1) {
                                val src = userPortraitBeans.get(i).src
                                builder.append(src).append(";")
                            }

                            val feedbackRequestBean = FeedbackRequestBean()
                            feedbackRequestBean.imageUrl = builder.toString()
                            feedbackRequestBean.lcu = AppSPUtils.getInstance().getString("user_account")
                            // Title and body are read again here, so edits made during the upload
                            // are the ones sent.
                            feedbackRequestBean.message = et_input_content.text.toString().trim()
                            feedbackRequestBean.title = et_input_title.text.toString().trim()
                            feedbackRequestBean.type = writeLetterTypeAdapter.index.toString()
                            doRequest(feedbackRequestBean)

                        } else {
                            isUploadImg = false
                        }

                    }

                })


    }


    private fun doRequest(feedbackRequestBean: FeedbackRequestBean) {

        // Used by both submit paths; on success the server message is toasted and the screen
        // closes.
        TicketControllerLoader.getInstance().addMemberFeedback(feedbackRequestBean)
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this)) {
                    override fun onComplete() {
                        isUploadImg = false

                    }

                    override fun onError(e: Throwable) {
                        isUploadImg = false
                        // Shows the error text, then hands the error to the base handler.
                        ToastUtils.s(this@WriteLetterActivity, e.message)
                        super.onError(e)
                    }

                    override fun onNext(baseResponse: BaseResponse<Any>) {
                        ToastUtils.s(this@WriteLetterActivity, baseResponse.message)
                        finish()
                    }
                })
    }

}
