/*
 * Shows a bottom-sheet dialog that loads shareable promotion entries from the server. It shows
 * their images in one horizontal list and sharing actions in a second, and draws a QR code for the
 * link of the chosen promotion. onViewCreated runs initView, initListener and then getData.
 * initView sets up the lists and their click handlers, and getData's response fills both lists,
 * picks the link host and preselects an entry. The fields route, copywriter, gameName and
 * shareHost hold the current selection, and the share-option handler reads them later. Every link
 * is built as shareHost + route, plus "&key=" and the stored invite code when the user is logged
 * in.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.king.zxing.util.CodeUtils
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.ShareQrCodeBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.ShareHandler
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.DownLoadImageUtils
import com.ld.sport.ui.utils.SizeUtils
import com.luck.picture.lib.tools.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 分享二维码dialog
 */
class ShareQrCodeDialog(gameType: String = "") : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Looked up from the dialog in initView; initListener wires it to onClick, which only
     * dismisses the sheet.
     */
    private var btn_login: TextView? = null


    /**
     * Drives the upper list of promotion images; its click handler changes the current selection
     * and redraws the QR code.
     */
    private var shareQrCodeListAdapter: ShareQrCodeListAdapter? = null
    /**
     * Drives the lower list of share actions: save image, copy link, the server's platform icons,
     * then "more".
     */
    private var shareOptionListAdapter: ShareOptionListAdapter? = null


    /**
     * Starts empty and is only copied into the promotion adapter in initView, so that list stays
     * blank until getData's response replaces it.
     */
    private val shareQrCodeBeanList: List<ShareQrCodeBean> = ArrayList()
    /**
     * Passed as-is to the option adapter in initView; getData later replaces it with a freshly
     * built list.
     */
    private val shareOptionBeanList: MutableList<ShareQrCodeBean> = ArrayList()
    private var saveImgUrl = ""
    /**
     * Route of the selected promotion, appended to shareHost for the QR code and the clipboard
     * text.
     */
    private var route = ""
    /**
     * Route of the first promotion in the response; "copy link" and "more" use it whatever entry
     * is selected.
     */
    private var firstPromotionRoute = ""
    /**
     * Used as the chooser title for "more". On load it is set to the first entry's name, and only
     * for a logged-in user; a promotion tap sets it to the tapped entry.
     */
    private var gameName = ""
    /**
     * Appended after a newline to the link that every share-option tap puts on the clipboard; null
     * from the server becomes "".
     */
    private var copywriter = ""

    private val resIds_1 = intArrayOf(
        R.drawable.share_chess_and_cards,
        R.drawable.share_tiger,
        R.drawable.share_real_people,
        R.drawable.share_fishing,
    )

    private val nameArray1 = arrayOf(
        LanguageManager.getString(R.string.universal_chess),
        LanguageManager.getString(R.string.tiger_machine),
        LanguageManager.getString(R.string.universal_real),
        LanguageManager.getString(R.string.universal_catch),

        )


    /**
     * Compared with the gameType query parameter of each returned route to choose the promotion
     * selected at first; the default "" matches a route that has the parameter empty or has none.
     */
    var gameType: String = gameType

    /**
     * setStyle has to run here, before the dialog is built, for the bottom-sheet theme to apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the activity as context; the inflater passed in is not used.
        return View.inflate(requireActivity(), R.layout.layout_share_qrcode_dialog, container)
    }

    /**
     * Order matters: initView creates btn_login and the adapters, which initListener and getData's
     * callback then dereference with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        getData()
    }

    /**
     * Fetches share config and fills the dialog from it; the !! throws at once if the loader
     * returns no observable.
     */
    private fun getData() {
        val observable = TicketControllerLoader.getInstance().queryShareGame()!!
        val errorHandler = RxErrorHandler.newInstance(requireActivity())
        observable.subscribe(object :
            ErrorHandleSubscriber<BaseResponse<List<ShareQrCodeBean>>>(errorHandler) {
            override fun onComplete() {
            }

            // The error handler reports the failure first, then the sheet closes, since there is
            // nothing to show.
            override fun onError(t: Throwable) {
                super.onError(t)
                dismiss()
            }

            // Builds the option list as: save image and copy link, each server icon in order, then
            // "more". For example, icons of types "2" and "5" give five options in that order.
            override fun onNext(t: BaseResponse<List<ShareQrCodeBean>>) {
                val list = ArrayList<ShareQrCodeBean>()
                list.add(ShareQrCodeBean().apply {
                    name = LanguageManager.getString(R.string.share_saveImg)
                    setResId(R.drawable.share_save_pic)
                })
                list.add(ShareQrCodeBean().apply {
                    name = LanguageManager.getString(R.string.share_copyLink)
                    setResId(R.drawable.share_copy_link_pic)
                })

                val shareIconList = t.shareIconList
                if (null != shareIconList) {
                    for (bean in shareIconList) {
                        // Each known type code gets its icon; a type outside "1".."10" gets no
                        // setResId call here but is still added to the list.
                        when (bean.type) {
                            "1" -> {
                                bean.setResId(R.drawable.share_qq)
                            }

                            "2" -> {
                                bean.setResId(R.drawable.share_wechat_pic)
                            }

                            "3" -> {
                                bean.setResId(R.drawable.share_whatsapp)
                            }

                            "4" -> {
                                bean.setResId(R.drawable.share_telegram)
                            }

                            "5" -> {
                                bean.setResId(R.drawable.share_facebook)
                            }

                            "6" -> {
                                bean.setResId(R.drawable.share_twitter)
                            }

                            "7" -> {
                                bean.setResId(R.drawable.share_zalo)
                            }

                            "8" -> {
                                bean.setResId(R.drawable.icon_tiktok)
                            }

                            "9" -> {
                                bean.setResId(R.drawable.icon_instagram)
                            }

                            "10" -> {
                                bean.setResId(R.drawable.icon_messenger)
                            }
                        }
                        list.add(bean)
                    }
                }
                list.add(ShareQrCodeBean().apply {
                    name = LanguageManager.getString(R.string.more_share)
                    setResId(R.drawable.share_more_pic)
                })
                shareOptionListAdapter?.setNewInstance(list)

                // With a domain string, the host is a random entry of its ";"-separated parts, so
                // "a;b" yields "a" or "b"; a null or empty string falls back to Constant.LINE_URL.
                val promoteDomains = t.promoteDomains
                if (promoteDomains.isNullOrEmpty()) {
                    shareHost = Constant.LINE_URL
                } else {
                    val split = promoteDomains.split(";")
                    if (split.size > 0) {
                        shareHost = split.random()
                    } else {
                        shareHost = Constant.LINE_URL
                    }
                }
                val data = t.data
                // The response can arrive after the view is gone; returning here stops the
                // requireView calls below from throwing. The option list has already been set by
                // this point.
                if (view == null) return
                // Without promotions there is nothing to show or share, so the sheet closes.
                if (data.isEmpty()) {
                    dismiss()
                    return
                }
                // rl is also the area that the save-image action draws into a bitmap.
                requireView().findViewById<RelativeLayout>(R.id.rl).visibility = View.VISIBLE
                // Picks the first entry whose route carries a matching gameType. For gameType "3"
                // with routes "x?gameType=1" and "y?gameType=3", index becomes 1; with no match it
                // falls back to 0.
                var index = -1
                for (i in data.indices) {
                    val route = data[i].route
                    if (getGameType(route) == gameType) {
                        index = i
                        break
                    }
                }
                if (index == -1) {
                    index = 0
                }
                // data is non-empty here, so entry 0 and data[index] can be read.
                Glide.with(requireContext()).load(data[index].imgUrl)
                    .into(requireView().findViewById<ImageView>(R.id.iv_promotions))
                if (index == -1) {
                    saveImgUrl = data[0].imgUrl
                    route = data[0].route
                    copywriter = data[0].copywriter ?: ""
                    data[0].isChecked = true
                } else {
                    saveImgUrl = data[index].imgUrl
                    route = data[index].route
                    copywriter = data[index].copywriter ?: ""
                    data[index].isChecked = true
                    // Brings the preselected promotion into view in the horizontal list.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        .scrollToPosition(index)
                }
                firstPromotionRoute = data[0].route
                // The adapter gets a new list holding the same bean objects, so the isChecked flag
                // set above shows as selected.
                shareQrCodeListAdapter!!.setNewInstance(data.toMutableList())
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    data[index].name + LanguageManager.getString(R.string.user_activities)
                // QR content is host + route + key, drawn 50dp wide. For example, host "h/", route
                // "p?gameType=1" and invite code "AB" give "h/p?gameType=1&key=AB".
                val qrImage = CodeUtils.createQRCode(
                    shareHost + route + if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance()
                        .getString("inviteCode") else "", SizeUtils.dp2px(requireActivity(), 50F)
                )
                requireView().findViewById<ImageView>(R.id.iv_qr).setImageBitmap(qrImage)
                // Logged-in users see their invite code and avatar. The avatar is
                // Constants.img_array at the stored "user_avatar" value minus one, so the default
                // "1" picks index 0.
                if (AppSPUtils.getInstance().isLogin()) {
                    requireView().findViewById<TextView>(R.id.tv_name).text =
                        AppSPUtils.getInstance().getString("inviteCode")
                    gameName = data[0].name
                    // Glide needs the activity, so the avatar is only loaded while the fragment is
                    // still attached.
                    if (activity != null) {
                        Glide.with(requireActivity()).load(
                            Constants.img_array[AppSPUtils.getInstance()
                                .getString("user_avatar", "1").toInt() - 1]
                        ).into(requireView().findViewById<ImageView>(R.id.iv_personal_info))
                    }
                }
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        (dialog as BottomSheetDialog).behavior.peekHeight = 2000
        btn_login = dialog!!.findViewById(R.id.btn_login)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView2).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Kotlin's indexed set on Rect calls set(left, top, right, bottom). Every item except the
        // first gets a 10dp left gap, and all other offsets are 0.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect[if (parent.getChildAdapterPosition(view) == 0) 0 else SizeUtils.dp2px(
                    context, 10F
                ), 0, 0] =
                    0
            }
        })
        // Same 10dp spacing rule as the promotion list, applied to the option list.
        requireView().findViewById<RecyclerView>(R.id.recyclerView2).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect[if (parent.getChildAdapterPosition(view) == 0) 0 else SizeUtils.dp2px(
                    context, 10F
                ), 0, 0] =
                    0
            }
        })
        shareQrCodeListAdapter = ShareQrCodeListAdapter(R.layout.layout_share_qrcode_item)
        shareOptionListAdapter = ShareOptionListAdapter(R.layout.layout_share_qrcode_item2)
        // Marks only the tapped promotion as checked and refreshes the list. It then updates the
        // selection fields, the image, the title and the QR code the same way getData does for the
        // preselected entry, and also sets gameName.
        shareQrCodeListAdapter!!.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data as List<ShareQrCodeBean>
            for (i in data.indices) {
                if (i == position) {
                    data[i].isChecked = true
                } else {
                    data[i].isChecked = false
                }
            }
            adapter.notifyDataSetChanged()
            saveImgUrl = data[position].imgUrl
            route = data[position].route
            copywriter = data[position].copywriter ?: ""
            Glide.with(requireActivity()).load(data[position].imgUrl)
                .into(requireView().findViewById<ImageView>(R.id.iv_promotions))
            requireView().findViewById<TextView>(R.id.tv_title).text =
                data[position].name + LanguageManager.getString(R.string.user_activities)
            val qrImage = CodeUtils.createQRCode(
                shareHost + route + if (AppSPUtils.getInstance()
                        .isLogin()
                ) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else "",
                SizeUtils.dp2px(requireActivity(), 50F)
            )
            requireView().findViewById<ImageView>(R.id.iv_qr).setImageBitmap(qrImage)
            gameName = data[position].name
        }
        // Every option tap first copies host + route + key + newline + copywriter to the
        // clipboard. The action is then chosen by comparing the option's display name with the
        // localized built-in labels, so a server icon with the same name as a label would run that
        // label's action.
        shareOptionListAdapter!!.setOnItemClickListener { _, _, position ->
            val clipboardManager =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(
                "text",
                shareHost + route + (if (AppSPUtils.getInstance().isLogin()) "&key=" + AppSPUtils.getInstance()
                    .getString("inviteCode") else "") + "\n" + copywriter
            )
            clipboardManager.setPrimaryClip(clipData)
            val name = shareOptionListAdapter!!.data[position].name
            if (name == LanguageManager.getString(R.string.share_saveImg)) {
                // Needs write permission. Once it is granted, rl is drawn into an ARGB_8888 bitmap
                // of its current size, which must be nonzero for createBitmap to succeed. The
                // bitmap is saved under a millisecond-timestamp .png name.
                val rxPermissions = RxPermissions(requireActivity())
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { permission: Boolean ->
                        if (permission) {
                            val width = requireView().findViewById<RelativeLayout>(R.id.rl).width
                            val bitmap = Bitmap.createBitmap(
                                width,
                                requireView().findViewById<RelativeLayout>(R.id.rl).height,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            requireView().findViewById<RelativeLayout>(R.id.rl).draw(canvas)
                            try {
                                // The callback gets the saved file name s, registers the image
                                // with MediaStore, broadcasts a media scan and shows a success
                                // toast.
                                DownLoadImageUtils.saveFile(bitmap,
                                    System.currentTimeMillis().toString() + ".png"
                                ) { s ->
                                    val file =
                                        File(requireActivity().filesDir.toString() + "Photo/" + s)
                                    try {
                                        MediaStore.Images.Media.insertImage(
                                            requireActivity().contentResolver, file.absolutePath,
                                            file.name, null
                                        )
                                        requireActivity().sendBroadcast(
                                            Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + requireActivity().filesDir + "Photo/" + s)
                                            )
                                        )
                                        ToastUtils.s(
                                            requireActivity(),
                                            LanguageManager.getString(R.string.save_image_success)
                                        )
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        } else {
                            // When permission is denied, a dialog explains the missing permission
                            // instead.
                            ShareHandler.showMissingPermissionDialog(requireActivity())
                        }
                    }
            } else if (name == LanguageManager.getString(R.string.share_copyLink)) {
                // Copies only host + first route + key, without copywriter, overwriting the
                // clipboard text set just above.
                CopyUtils.copyData(
                    requireActivity(),
                    shareHost + firstPromotionRoute + if (AppSPUtils.getInstance()
                            .isLogin()
                    ) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else ""
                )
            } else if (name == LanguageManager.getString(R.string.more_share)) {
                // Opens the system share chooser with the same link that "copy link" uses, titled
                // with gameName.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, shareHost + firstPromotionRoute + if (AppSPUtils.getInstance()
                        .isLogin()
                ) "&key=" + AppSPUtils.getInstance().getString("inviteCode") else ""
                )
                startActivity(Intent.createChooser(shareIntent, gameName))
            } else {
                // Any other option is a server platform icon, opened by its name and type code; it
                // is skipped if the fragment is detached.
                activity?.let {
                    ShareHandler.openSharePlatform(it,
                        shareOptionListAdapter!!.data[position].name,
                        shareOptionListAdapter!!.data[position].type)
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            shareQrCodeListAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView2).adapter =
            shareOptionListAdapter
        // Shows empty lists until getData's response replaces them.
        shareQrCodeListAdapter!!.setNewInstance(shareQrCodeBeanList.toMutableList())
        shareOptionListAdapter!!.setNewInstance(shareOptionBeanList)
    }

    /**
     * Must run after initView, because btn_login is dereferenced with !!.
     */
    private fun initListener() {
        btn_login!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.btn_login -> {
                dismiss()
            }
        }
    }

    /**
     * Set in getData's response; until then any link built here holds only the route and the key.
     */
    private var shareHost = ""
    /**
     * Returns the gameType value from a URL's query, or "" when it is absent. Text after the first
     * "?" is read, or the whole string when there is none, since indexOf gives -1 and the +1 makes
     * 0. A later duplicate key overwrites an earlier one, so "a?x=1&gameType=5&gameType=6" gives
     * "6".
     */
    fun getGameType(url: String): String {
        val queryString = url.substring(url.indexOf("?") + 1)
        val paramsMap = HashMap<String, String>()

        val pattern = Pattern.compile("([^&=]+)=([^&=]*)")
        val matcher: Matcher = pattern.matcher(queryString)

        while (matcher.find()) {
            val key = matcher.group(1)
            val value = matcher.group(2)
            paramsMap[key] = value
        }

        return paramsMap["gameType"] ?: ""
    }
}
