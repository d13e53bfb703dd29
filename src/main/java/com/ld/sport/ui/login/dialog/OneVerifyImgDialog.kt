/*
 * Shows the captcha challenge held in input as either a slide puzzle or a tap-the-words/icons
 * picture, and sends the user's answer for checking. The host must pass the challenge through
 * setImage before the changeImg call posted from onCreate runs. It must also pass the phone or
 * account through setPhoneAndAccount before any answer is sent. changeImg picks the view by
 * input.type and wires one of two listeners: the drag listener sends each drag at once, while the
 * word listener stores the answer on the ll_login tag until that button is tapped. Both paths
 * AES-encode the answer with the challenge's secretKey and go through startVerify, whose result
 * reaches the host only through OnVerifySuccessListener.
 */
package com.ld.sport.ui.login.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.verificationcodedemo.model.CaptchaCheckOt
import com.example.verificationcodedemo.model.Input
import com.example.verificationcodedemo.model.Point
import com.example.verificationcodedemo.model.WordCaptchaGetIt
import com.example.verificationcodedemo.utils.AESUtil
import com.example.verificationcodedemo.utils.ImageUtil
import com.google.gson.Gson
import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ImageCapBody
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.login.verificationcode.widget.DragImageView
import com.ld.sport.ui.login.verificationcode.widget.WordImageView
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.luck.picture.lib.tools.ToastUtils
import io.reactivex.Observer

/**
 * 数字验证
 * 拖动验证和点选验证
 */
class OneVerifyImgDialog : Dialog {

    /**
     * Holds the decoded icon bitmaps for clickIcon and clickWhiteIcon challenges and is bound to
     * rlv in onCreate.
     */
    private val imageAdapter = ImageAdapter()

    private var onVerifySuccessListener: OnVerifySuccessListener? = null

    /**
     * Sent as phone when isPhoneCode is true, and otherwise as account, in every ImageCapBody that
     * startVerify builds.
     */
    private var content = ""

    private var isPhoneCode = false

    /**
     * The current challenge. changeImg acts only when it is non-null with repCode "0000", and both
     * checkCaptcha overloads dereference it with !!, so it must be set before any answer is sent.
     */
    private var input: Input<WordCaptchaGetIt>? = null

    constructor(mContext: Context) : this(mContext, 0)
    constructor(mContext: Context, themeResId: Int) : super(mContext, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_one_verify_img_)
        // MATCH_PARENT and WRAP_CONTENT are the ViewGroup.LayoutParams values that
        // RecyclerView.LayoutParams inherits, so the dialog spans the full width, takes its
        // content's height and sits centred.
        var window = window!!
        val attributes = window.attributes
        attributes.width = RecyclerView.LayoutParams.MATCH_PARENT
        attributes.height = RecyclerView.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
        window.setWindowAnimations(R.style.AnimBottom)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // A placeholder bitmap serves as both the background and the piece until changeImg
        // replaces them. setSBUnMove gets false here and true once a real puzzle is loaded.
        var bitmap = ImageUtil.getBitmap(context, R.drawable.bg_default)!!
        findViewById<DragImageView>(R.id.dragView).setUp(
            bitmap, bitmap
        )
        findViewById<DragImageView>(R.id.dragView).setSBUnMove(false)

        // Both refresh buttons only notify the listener; the dialog never fetches a new challenge
        // on its own.
        findViewById<DragImageView>(R.id.dragView).refreshView.setOnClickListener {
            onVerifySuccessListener?.onRefresh()
        }
        findViewById<WordImageView>(R.id.wordView).refreshView.setOnClickListener {
            onVerifySuccessListener?.onRefresh()
        }

        findViewById<RecyclerView>(R.id.rlv).adapter = imageAdapter

        // Posted so that changeImg runs after onCreate returns and the content view is attached,
        // reading whatever input setImage has stored by then.
        findViewById<LinearLayout>(R.id.ll).post {
            changeImg()
        }

        findViewById<ImageView>(R.id.delete_img).setOnClickListener {
            dismiss()
        }
        // Word and icon answers are sent from here. The tag is the string last reported by
        // onWordClick, so a tap before any selection (tag null) does nothing, and isFastClick can
        // drop repeated taps.
        findViewById<FrameLayout>(R.id.ll_login).setOnClickListener {
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val tag = it.tag
            if (tag != null) {
                checkCaptcha(tag.toString())
            }
        }

    }

    fun setOnVerifySuccessListener(onVerifySuccessListener: OnVerifySuccessListener) {
        this.onVerifySuccessListener = onVerifySuccessListener
    }

    /**
     * Only stores the values; startVerify reads them when it builds the request.
     */
    fun setPhoneAndAccount(content: String, isPhoneCode: Boolean) {
        this.content = content
        this.isPhoneCode = isPhoneCode
    }

    /**
     * Stores the challenge without redrawing; if the dialog is already created, call changeImg
     * afterwards to show it.
     */
    fun setImage(input: Input<WordCaptchaGetIt>) {
        this.input = input
    }

    /**
     * The challenge type copied from input, with null stored as "". The word/icon checkCaptcha
     * sends it, while the drag path always sends "blockPuzzle".
     */
    private var type = ""

    /**
     * clickWord2 shows the words as text, and clickIcon and clickWhiteIcon show them as decoded
     * images in rlv. Any other type, null included, is treated as a slide puzzle. A null input or
     * a repCode other than "0000" leaves the current views untouched.
     */
    fun changeImg() {
        if (input != null && input!!.repCode == "0000") {
            type = input!!.type ?: ""
            if (input!!.type == "clickWord2") {
                findViewById<LinearLayout>(R.id.ll_wordView).visibility = View.VISIBLE
                findViewById<DragImageView>(R.id.dragView).visibility = View.GONE

                var textStr = ""

                // Joins the words with single spaces, so [A, B, C] gives "A B C". repData and
                // wordList must be non-null or the !! throws.
                input!!.repData!!.wordList!!.forEachIndexed { index, word ->
                    textStr += word
                    if (index + 1 < input!!.repData!!.wordList!!.size) {
                        textStr += " "
                    }
                }

                // WordImageView is told how many entries the challenge has; for three words that
                // is 3.
                findViewById<WordImageView>(R.id.wordView).setSize(
                    input!!.repData!!.wordList!!.size
                )

                findViewById<TextView>(R.id.tv_text).text = textStr
                findViewById<TextView>(R.id.tv_text).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rlv).visibility = View.GONE

                var bitmap = ImageUtil.base64ToBitmap(input!!.repData!!.originalImageBase64)!!
                findViewById<WordImageView>(R.id.wordView).setUp(bitmap)
                initWordEvent()
            } else if (input!!.type == "clickIcon") {
                findViewById<LinearLayout>(R.id.ll_wordView).visibility = View.VISIBLE
                findViewById<DragImageView>(R.id.dragView).visibility = View.GONE

                findViewById<WordImageView>(R.id.wordView).setSize(
                    input!!.repData!!.wordList!!.size
                )

                findViewById<TextView>(R.id.tv_text).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rlv).visibility = View.VISIBLE

                // Here each wordList entry is Base64 image data, not text, and an entry that fails
                // to decode throws at the !!.
                var bitmaps = input!!.repData!!.wordList!!.map {
                    var bitmap = ImageUtil.base64ToBitmap(it)!!
                    bitmap
                }
                imageAdapter.setNewInstance(bitmaps.toMutableList())

                var bitmap = ImageUtil.base64ToBitmap(input!!.repData!!.originalImageBase64)!!
                findViewById<WordImageView>(R.id.wordView).setUp(bitmap)
                initWordEvent()
            } else if (input!!.type == "clickWhiteIcon") {
                findViewById<LinearLayout>(R.id.ll_wordView).visibility = View.VISIBLE
                findViewById<DragImageView>(R.id.dragView).visibility = View.GONE

                findViewById<WordImageView>(R.id.wordView).setSize(
                    input!!.repData!!.wordList!!.size
                )

                findViewById<TextView>(R.id.tv_text).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rlv).visibility = View.VISIBLE

                var bitmaps = input!!.repData!!.wordList!!.map {
                    var bitmap = ImageUtil.base64ToBitmap(it)!!
                    bitmap
                }
                imageAdapter.setNewInstance(bitmaps.toMutableList())

                var bitmap = ImageUtil.base64ToBitmap(input!!.repData!!.originalImageBase64)!!
                findViewById<WordImageView>(R.id.wordView).setUp(bitmap)
                initWordEvent()
            } else {
                findViewById<LinearLayout>(R.id.ll_wordView).visibility = View.GONE
                findViewById<DragImageView>(R.id.dragView).visibility = View.VISIBLE
                // For a slide puzzle, the original image and the jigsaw piece are decoded
                // separately, and the drag listener is wired instead of the word listener.
                var bitmap =
                    ImageUtil.base64ToBitmap(input!!.repData?.originalImageBase64 ?: "")!!
                var jigsawBitmap =
                    ImageUtil.base64ToBitmap(input!!.repData?.jigsawImageBase64 ?: "")!!
                findViewById<DragImageView>(R.id.dragView).setUp(bitmap, jigsawBitmap)
                findViewById<DragImageView>(R.id.dragView).setSBUnMove(true)

                initEvent()
            }
        }
    }

    /**
     * Every onDrag value goes straight to checkCaptcha(Double), so the puzzle needs no confirm
     * tap.
     */
    fun initEvent() {
        findViewById<DragImageView>(R.id.dragView).setDragListenner(object :
            DragImageView.DragListenner {
            override fun onDrag(percent_x: Double) {
                checkCaptcha(percent_x)
            }
        })
    }

    /**
     * Links selection feedback from WordImageView to the ll_login button, which sends the answer
     * only when tapped.
     */
    fun initWordEvent() {
        findViewById<WordImageView>(R.id.wordView).setWordListenner(object :
            WordImageView.WordListenner {
            override fun onWordClick(cryptedStr: String) {
                findViewById<FrameLayout>(R.id.ll_login).tag = cryptedStr
            }

            // When i is 0, ll_login is enabled with the bg_cb222f_22 background. Any other value
            // disables it with corner_bg_d6d6d6, so taps are ignored until i is 0 again.
            override fun onWordClickIndex(i: Int) {
                if (i == 0) {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.bg_cb222f_22)

                    findViewById<FrameLayout>(R.id.ll_login).isEnabled = true
                } else {
                    findViewById<FrameLayout>(R.id.ll_login).setBackgroundResource(R.drawable.corner_bg_d6d6d6)
                    findViewById<FrameLayout>(R.id.ll_login).isEnabled = false
                }
            }
        })

    }

    /**
     * AES-encodes the string from the button tag with the challenge's secretKey, then sends it
     * with the stored type and token.
     */
    private fun checkCaptcha(id: String) {
        val aes = AESUtil.encode(
            id, input!!.repData!!.secretKey
        )

        val captchaCheckOt =
            CaptchaCheckOt(type, aes, input!!.repData!!.token)
        startVerify(captchaCheckOt)

    }

    private fun checkCaptcha(percent_x: Double) {

        // The drag answer is a Point whose second value is fixed at 5.0. Its Gson JSON is what
        // gets encrypted, always under the type blockPuzzle.
        var point = Point(percent_x, 5.0)
        var json = Gson().toJson(point).toString()
        val aes = AESUtil.encode(
            json, input!!.repData!!.secretKey
        )
        val captchaCheckOt =
            CaptchaCheckOt("blockPuzzle", aes, input!!.repData!!.token)
        startVerify(captchaCheckOt)

    }

    /**
     * Swaps tv_confirm for a loading GIF while the check runs. It sends the phone or the account
     * (never both) with the encrypted answer and routes the outcome to the puzzle or the word view
     * by captchaType.
     */
    fun startVerify(data: CaptchaCheckOt) {
        findViewById<TextView>(R.id.tv_confirm).visibility =View.GONE
        Glide.with(context)
            .asGif()
            .load(R.drawable.loading_img)
            .into(findViewById<ImageView>(R.id.iv_loading_svg))
        var imageCapBody = ImageCapBody()
        if (isPhoneCode) {
            imageCapBody.phone = content
        } else {
            imageCapBody.account = content
        }
        imageCapBody.captchaVO = data
        var observable =
            TicketControllerLoader.getInstance().checkImageCap2(imageCapBody)

        val errorHandler = RxErrorHandler.newInstance(context)
        val subscriber: Observer<BaseResponse<*>> =
            object : ErrorHandleSubscriber<BaseResponse<*>>(errorHandler, false) {

                // Restores tv_confirm and clears the GIF. onNext does not do this, so after a
                // success only onComplete ends the loading state.
                override fun onComplete() {
                    findViewById<TextView>(R.id.tv_confirm).visibility =View.VISIBLE
                    Glide.with(context).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                }

                // blockPuzzle results go to dragView and all other types go to wordView. After the
                // toast, onRefresh asks the listener for a fresh challenge.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    findViewById<TextView>(R.id.tv_confirm).visibility =View.VISIBLE
                    Glide.with(context).clear(findViewById<ImageView>(R.id.iv_loading_svg))
                    if (data.captchaType == "blockPuzzle") {
                        findViewById<DragImageView>(R.id.dragView).fail()
                    } else {
                        findViewById<WordImageView>(R.id.wordView).fail()
                    }
                    ToastUtils.s(context, t.message)
                    onVerifySuccessListener?.onRefresh()
                }

                // Success always reports an empty string to onVerifySuccess, and the dialog is not
                // dismissed here.
                override fun onNext(t: BaseResponse<*>) {
                    if (data.captchaType == "blockPuzzle") {
                        findViewById<DragImageView>(R.id.dragView).ok()
                    } else {
                        findViewById<WordImageView>(R.id.wordView).ok()
                    }
                    onVerifySuccessListener?.onVerifySuccess("")
                }

            }
        observable.subscribe(subscriber)
    }


    /**
     * onVerifySuccess follows a passed check, and onRefresh follows a refresh-button tap or a
     * failed check.
     */
    interface OnVerifySuccessListener {
        fun onVerifySuccess(percent_x: String)

        fun onRefresh()
    }

}
