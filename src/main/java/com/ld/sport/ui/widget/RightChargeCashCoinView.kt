package com.ld.sport.ui.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.recharge_withdrawal.RechargeListActivity
import com.ld.sport.ui.recharge_withdrawal.WithdrawalListActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.CopyUtils
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.utils.SelectCoinUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter
import com.luck.picture.lib.tools.ToastUtils

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Right-side drawer panel showing the user's profile header, a currency list with per-currency
 * bonus recycling, recharge, withdrawal and support entries, and a contact list; it reads and
 * writes the shared selection state in Constant.CURRENCY_TYPE, Constants.seleceCoin and
 * Constants.gameBonusList, and expects to be hosted by a FragmentActivity directly inside a
 * DrawerLayout.
 */
class RightChargeCashCoinView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    LinearLayout(context, attributeSet) {
    /**
     * Header coin view set through setTitleRightCoinView; while it is null, setTrcvData only
     * refreshes the list.
     */
    var trcv: TitleRightCoinView? = null

    var mAdapter = RightChargeChshCoinAdapter()
    var mGiftAdapter = RightGiftCoinAdapter()
    var mBottomAdapter = RightCoinContactAdapter()
    var coin_tv_name: TextView? = null
    var coin_tv_add_game_day: TextView? = null
    var coin_iv_personal_info: ImageView? = null
    var ll_id_coin: LinearLayout? = null
    var iv_finish_coin: ImageView? = null
    var coin_iv_logo: ImageView? = null

    /**
     * Inflates the layout into this view, binds the views and adapters, installs listeners, then
     * starts the contact request, so the bottom list fills once the response arrives.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_right_charge_cash_coin, this)
        val rlv = findViewById<RecyclerView>(R.id.rlv)
        coin_tv_name = findViewById(R.id.coin_tv_name)
        coin_tv_add_game_day = findViewById(R.id.coin_tv_add_game_day)
        coin_iv_personal_info = findViewById(R.id.coin_iv_personal_info)
        ll_id_coin = findViewById(R.id.ll_id_coin)
        iv_finish_coin = findViewById(R.id.iv_finish_coin)
        coin_iv_logo = findViewById(R.id.coin_iv_logo)
        //底部
        val rlv_service = findViewById<RecyclerView>(R.id.rlv_service)
        rlv_service.adapter = mBottomAdapter
        // 币种列表
        rlv.adapter = mAdapter

        // Tapping the currency that is already active while bonuses are loaded clears the bonus
        // list instead of refetching it; any other tap, including the active currency with no
        // bonuses loaded, switches the currency, notifies the listener and reloads bonuses.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            Constants.seleceCoin = mAdapter.data[position]
            // Example: with CURRENCY_TYPE "USDT" and a non-empty bonus list, tapping the "USDT"
            // row takes this branch; tapping a different row takes the else branch.
            if (Constant.CURRENCY_TYPE == mAdapter.data[position].name && (Constants.gameBonusList.isNullOrEmpty().not())) {
                Constants.gameBonusList = null
                mAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(Constants.seleceCoin)
            } else {
                Constant.CURRENCY_TYPE = mAdapter.data[position].name
                listener?.invoke(Constants.seleceCoin)
                queryGameBonus()
            }

        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_recycle -> {
                    // Drops rapid repeat taps so a second recycle request is not sent while the
                    // first may still be running.
                    if (NoDoubleClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    bonusTransBalance(view)
                }
            }
        }
        initListener()

        bottomContact()

    }

    /**
     * Loads bonuses for the current CURRENCY_TYPE into Constants.gameBonusList. Success and
     * failure both redraw the list and post seleceCoin on EventBus, so subscribers refresh either
     * way; on failure the previous bonus list stays in place.
     */
    fun queryGameBonus() {
        val de_error_con = TicketControllerLoader.getInstance().queryGameBonus(Constant.CURRENCY_TYPE)
        val de_error_handler = RxErrorHandler.newInstance(context)
        de_error_con.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<Beans.GameBonusBean>>>(de_error_handler, false) {
            override fun onComplete() {
            }

            override fun onNext(list: BaseResponse<List<Beans.GameBonusBean>>) {
                Constants.gameBonusList = list.data
                mAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(Constants.seleceCoin)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(Constants.seleceCoin)
            }
        })
    }

    /**
     * Moves bonus into balance for the current currency. The view is the tapped row child, which
     * holds the loading image and label. On success it shows the server message, reloads coin data
     * and then the header, refetches bonuses and ends the loading state; on failure it ends the
     * loading state and redraws.
     */
    fun bonusTransBalance(view: View) {
        showLoding(view)
        val de_error_con = TicketControllerLoader.getInstance().bonusTransBalance(Constant.CURRENCY_TYPE)
        val de_error_handler = RxErrorHandler.newInstance(context)
        de_error_con.subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any?>>(de_error_handler, false) {
            override fun onComplete() {
            }

            override fun onNext(list: BaseResponse<Any?>) {
                ToastUtils.s(context, list.message)
                SelectCoinUtils.getCoinData(context) {
                    setTrcvData()
                }
                queryGameBonus()
                hideLoding(view)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                hideLoding(view)
                mAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(Constants.seleceCoin)
            }
        })
    }
    /**
     * Fetches the contact entries for the bottom list and replaces the adapter data with a mutable
     * copy of the response list.
     */
    private fun bottomContact() {
        val de_error_con = TicketControllerLoader.getInstance().bottomContact()
        val de_error_handler = RxErrorHandler.newInstance(context)
        de_error_con.subscribe(object : ErrorHandleSubscriber<BaseResponse<List<Beans.BottomContactDotBean>>>(de_error_handler) {
            override fun onComplete() {}
            override fun onNext(data: BaseResponse<List<Beans.BottomContactDotBean>>) {
                mBottomAdapter.setNewInstance(data.data.toMutableList())
            }
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }
        })
    }
    /**
     * Swaps the row's label for an animated loading GIF; hideLoding reverses this, so the two must
     * be called on the same row view.
     */
    fun showLoding(view: View){
        Glide.with(this)
            .asGif()
            .load(R.drawable.loading_img)
            .into(view.findViewById<ImageView>(R.id.iv_recycle))
        view.findViewById<View>(R.id.tv_recycle).visibility= View.GONE

    }
    /**
     * Clearing the Glide request stops the GIF and frees the image before the label is shown
     * again.
     */
    fun hideLoding(view: View){
        Glide.with(this).clear(view.findViewById<View>(R.id.iv_recycle))
        view.findViewById<View>(R.id.tv_recycle).visibility = View.VISIBLE
    }

    /**
     * These handlers cast context to FragmentActivity and parent to DrawerLayout, so they throw if
     * the view is hosted any other way.
     */
    fun initListener() {
        // When the user is logged in, recharge opens without closing the drawer; otherwise the
        // drawer is closed.
        findViewById<View>(R.id.ll_recharge).setOnClickListener {

            if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                RechargeListActivity.startRechargeListActivity(context)
            } else {
                (parent as DrawerLayout).closeDrawer(Gravity.END)
            }
        }
        // Withdrawal closes the drawer in both outcomes, and after opening the screen when the
        // user is logged in.
        findViewById<View>(R.id.ll_withdrawal).setOnClickListener {
            if (AppSPUtils.getInstance().isLoginAndShowDialog(context as FragmentActivity)) {
                    WithdrawalListActivity.startWithdrawalListActivity(context)
                    (parent as DrawerLayout).closeDrawer(Gravity.END)
            } else {
                (parent as DrawerLayout).closeDrawer(Gravity.END)
            }

        }

        // Copies the stored invite code, which setCoinData also shows as the user ID.
        ll_id_coin?.setOnClickListener {
            CopyUtils.copyData(
                context,
                AppSPUtils.getInstance().getString("inviteCode")
            )
        }
        findViewById<View>(R.id.tv_customer_service).setOnClickListener {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))

        }
        // Opens a contact address in a browser. Exceptions such as a missing handler for the URI
        // are caught and only printed.
        mBottomAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val uri: Uri = Uri.parse((mBottomAdapter.data[position].address.replace("HTTPS","https").replace("HTTP","http")))//这边绑定的是一个url
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the intent start from a non-activity context, and SINGLE_TOP
                // reuses an existing top instance.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent) //启动浏览器
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Settings and the currency list share one area; each of these two methods shows one and hides
     * the other.
     */
    fun showSetting() {
        findViewById<RightSettingView>(R.id.setting_view).visibility = VISIBLE
        findViewById<RecyclerView>(R.id.rlv).visibility = GONE
    }

    fun showSelectedCoin() {
        findViewById<RightSettingView>(R.id.setting_view).visibility = GONE
        findViewById<RecyclerView>(R.id.rlv).visibility = VISIBLE
    }

    /**
     * Replaces the currency list with a mutable copy and fills the header: nickname, avatar, ID
     * label and the logo for the current theme.
     */
    fun setCoinData(list: List<CoinBean>) {
        mAdapter.setNewInstance(list.toMutableList())
        coin_tv_name?.setText(AppSPUtils.getInstance().getString("userNickName"))
        coin_iv_personal_info?.let {
            // The avatar preference is a 1-based index: "3" selects img_array[2], and a missing or
            // non-numeric value falls back to 1, giving img_array[0].
            Glide.with(context).load(
                Constants.img_array[((AppSPUtils.getInstance().getString("user_avatar"))?.toIntOrNull() ?: 1) - 1]
            ).into(it)
        }
        ll_id_coin?.setVisibility(VISIBLE)
        coin_tv_add_game_day?.text="ID:"+AppSPUtils.getInstance().getString("inviteCode")
        coin_iv_logo?.let {
            ImageUrlUtils.getLogoUrl(context){ _ ->
                if (resources.getColor(R.color.color_ffffff_000000)  == Color.parseColor("#ffffff")) {
                    // A URL containing "svg" in any case is decoded as a PictureDrawable with a
                    // software-layer listener; other URLs load as ordinary images.
                    if (Constants.logoUrl.lowercase().contains("svg")) {
                        Glide.with(context).`as`(PictureDrawable::class.java).listener(
                            SvgSoftwareLayerSetter()
                        ).load(Constants.logoUrl).into(it)
                    } else {
                        //不是svg
                        Glide.with(context).load(
                            Constants.logoUrl
                        ).into(it)
                    }
                } else {
                    if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                        Glide.with(context).`as`(PictureDrawable::class.java).listener(
                            SvgSoftwareLayerSetter()
                        ).load(Constants.nightLogoUrl).into(it)
                    } else {
                        //不是svg
                        Glide.with(context).load(
                            Constants.nightLogoUrl
                        ).into(it)
                    }
                }
            }

        }

    }

    /**
     * Called only when a tap switches the currency, not when it clears the bonuses of the active
     * currency.
     */
    private var listener: ((CoinBean) -> Unit)? = null

    fun setOnSelectCoinListener(listener: (CoinBean) -> Unit = {}) {
        this.listener = listener
    }

    fun setTitleRightCoinView(trcv: TitleRightCoinView) {
        this.trcv = trcv
    }

    fun getfinishCoinView(): ImageView? {
        return iv_finish_coin
    }

    /**
     * Refreshes the header's balance and coin icon via SelectCoinUtils, then redraws the list even
     * when trcv is null.
     */
    fun setTrcvData() {
        trcv?.apply {
            SelectCoinUtils.setViewData(this@RightChargeCashCoinView.context, this!!.tvBalanceView!!, this!!.ivCoinView!!, false)
            // The giveaway badge shows the selected coin's recharge ratio, for example "10" as
            // "+10%", and is hidden when the ratio is null or empty.
            if (Constants.seleceCoin?.rechargeRatio.isNullOrEmpty()) {
                this!!.homeGiveawayView?.setVisibility(GONE)
            } else {
                this!!.homeGiveawayView?.text = "+${Constants.seleceCoin?.rechargeRatio}%"
                this!!.homeGiveawayView?.setVisibility(VISIBLE)
            }
        }

        mAdapter.notifyDataSetChanged()
    }
    /**
     * Reloads the list from Constants.allCooin instead of only notifying the adapter of changes.
     */
    fun notifyDataSetChanged(){
        mAdapter.setNewInstance(Constants.allCooin)
    }
}
