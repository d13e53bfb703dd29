/*
 * Shows the withdrawal options as a list and routes the user onward from it. The companion entry
 * point first asks the server whether an earlier withdrawal is still open, then opens either the
 * waiting screen or this list. Once open, queryDrawConditionCurrency fills the list. Item clicks
 * either open a withdrawal form or load game bonuses into the same adapter. A bonus transfer
 * re-runs both queries, and a posted WithdrawalWaitEventMessage closes the screen.
 */
package com.ld.sport.ui.recharge_withdrawal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.R
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.DrawCondition
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.eventbus.WithdrawalWaitEventMessage
import com.ld.sport.ui.base.BaseCustomerServiceActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.security_center.ModifyPwActivity
import com.ld.sport.ui.utils.LodingUtils
import com.ld.sport.ui.utils.NoDoubleClickUtils
import com.ld.sport.ui.widget.TipsFragmentDialog
import com.luck.picture.lib.tools.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class WithdrawalListActivity : BaseCustomerServiceActivity() {
    /**
     * A single adapter holds the rows, the selected row and gameBonusList, and the click handlers
     * and network callbacks all read and write it.
     */
    private var mAdapter = WIthdrawalListAdapter()

    companion object {
        fun startWithdrawalListActivity(context: Context) {
            // Both requests are started together and do not depend on each other; only this first
            // one decides which screen opens.
            TicketControllerLoader.getInstance().queryDrawConditionCurrency2().subscribe(object :
                ErrorHandleSubscriber<DrawCondition>(RxErrorHandler.newInstance(context)) {
                override fun onNext(bean: DrawCondition) {
                    // A non-null drawOld sends the user to WithdrawalWaitActivity with that object
                    // as "data" instead of to the list.
                    if (bean.drawOld != null) {
                        val intent = Intent(context, WithdrawalWaitActivity::class.java)
                        intent.putExtra("data", bean.drawOld as Serializable)
                        context.startActivity(intent)
                    } else {
                        context.startActivity(Intent(context, WithdrawalListActivity::class.java))
                    }
                }

                override fun onError(t: Throwable) {
                    LodingUtils.dissmiss()
                    if (t is ApiException) {
                        // Code 301 shows a dialog whose confirm action opens ModifyPwActivity with
                        // both modify flags set to false. The cast below requires context to be a
                        // FragmentActivity.
                        if (t.code == 301) {
                            TipsFragmentDialog(
                                LanguageManager.getString(R.string.user_info_tip),
                                "",
                                LanguageManager.getString(R.string.status_CANCELLED),
                                LanguageManager.getString(R.string.user_info_set)
                            ) {
                                val intent = Intent(context, ModifyPwActivity::class.java)
                                intent.putExtra("isModifyLoginPw", false)
                                intent.putExtra("isModifyTradePassword", false)
                                context.startActivity(intent)
                            }.show((context as FragmentActivity).supportFragmentManager, "")
                        } else {
                            super.onError(t)
                        }
                    } else {
                        super.onError(t)
                    }
                }

                // LodingUtils.dissmiss runs on completion and in onError, so it is reached on both
                // the success and the failure path.
                override fun onComplete() {
                    LodingUtils.dissmiss()
                }
            })
            // Its result is ignored; only an error has a visible effect, through the default
            // handler.
            TicketControllerLoader.getInstance().checkConsumeFront()
                .subscribe(object : ErrorHandleSubscriber<Any>(RxErrorHandler.newInstance(context), false) {
                    override fun onNext(t: Any) {

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                    }

                    override fun onComplete() {
                    }

                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets onEvent finish this screen; it is undone in onDestroy.
        EventBus.getDefault().register(this)
        setTitleText(LanguageManager.getString(R.string.withdraw))
        // findViewById runs after super.onCreate, so the layout from getLayoutId must already be
        // set by then.
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (NoDoubleClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            // The clicked row becomes the selection before any branching, and the full refresh
            // redraws the highlight.
            mAdapter.select = mAdapter.data[position]
            mAdapter.notifyDataSetChanged()
            if (mAdapter.data[position].isConsume) {
                // Type "2" opens DCWithdrawalActivity and any other type opens
                // BankWithdrawalActivity; either one gets the row as "data".
                if (mAdapter.data[position].type == "2") {
                    val intent = Intent(this, DCWithdrawalActivity::class.java)
                    intent.putExtra("data", mAdapter.data[position])
                    startActivity(intent)
                } else {
                    val intent = Intent(this, BankWithdrawalActivity::class.java)
                    intent.putExtra("data", mAdapter.data[position])
                    startActivity(intent)
                }
            } else {
                if (mAdapter.select?.name == mAdapter.data[position].name) {
                    // When bonuses are already shown, the click clears them and returns instead of
                    // querying again, so repeated clicks toggle the bonus rows.
                    if (!mAdapter.gameBonusList.isNullOrEmpty()) {
                        mAdapter.gameBonusList = ArrayList()
                        mAdapter.notifyDataSetChanged()
                        return@setOnItemClickListener
                    }
                }
                queryGameBonus()
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_recycle -> {
                    if (NoDoubleClickUtils.isFastClick()) {
                        return@setOnItemChildClickListener
                    }
                    // The view passed on is ll_recycle itself, so iv_recycle and tv_recycle must
                    // sit inside it for showLoding and hideLoding to find them.
                    bonusTransBalance(view)
                }
            }
        }
        queryDrawConditionCurrency()
    }

    fun queryGameBonus() {
        TicketControllerLoader.getInstance().queryGameBonus(Constant.CURRENCY_TYPE)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<List<Beans.GameBonusBean>>>(
                    RxErrorHandler.newInstance(
                        this
                    ), false
                ) {
                override fun onNext(t: BaseResponse<List<Beans.GameBonusBean>>) {
                    // The list is replaced, not merged. Constants.seleceCoin is posted here and in
                    // onError alike.
                    mAdapter.gameBonusList = t.data.toMutableList()
                    mAdapter.notifyDataSetChanged()
                    EventBus.getDefault().post(Constants.seleceCoin)
                }

                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    mAdapter.notifyDataSetChanged()
                    EventBus.getDefault().post(Constants.seleceCoin)
                }
            })
    }

    fun bonusTransBalance(view: View) {
        // The GIF stays in iv_recycle until a callback calls hideLoding on the same view.
        showLoding(view)
        TicketControllerLoader.getInstance().bonusTransBalance(Constant.CURRENCY_TYPE)
            .subscribe(object :
                ErrorHandleSubscriber<BaseResponse<Any>>(RxErrorHandler.newInstance(this), false) {
                override fun onNext(t: BaseResponse<Any>) {
                    ToastUtils.s(this@WithdrawalListActivity, t.message)
                    // On success, the withdrawal conditions and the bonus list are both fetched
                    // again so that the balances shown match the transfer.
                    queryDrawConditionCurrency()
                    queryGameBonus()
                    hideLoding(view)
                }

                override fun onComplete() {
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    hideLoding(view)
                    mAdapter.notifyDataSetChanged()
                    EventBus.getDefault().post(Constants.seleceCoin)
                }
            })
    }

    fun showLoding(view: View) {
        // The loading GIF takes the place of the tv_recycle label until hideLoding clears the
        // image and shows the label again.
        Glide.with(this).asGif()
            .load(R.drawable.loading_img)
            .into(view.findViewById<ImageView>(R.id.iv_recycle))
        view.findViewById<View>(R.id.tv_recycle).visibility = View.GONE
    }

    fun hideLoding(view: View) {
        Glide.with(this).clear(view.findViewById<ImageView>(R.id.iv_recycle))
        view.findViewById<View>(R.id.tv_recycle).visibility = View.VISIBLE
    }

    fun queryDrawConditionCurrency() {
        TicketControllerLoader.getInstance().queryDrawConditionCurrency().subscribe(object : ErrorHandleSubscriber<BaseResponse<HashMap<String, Any>>>(
            RxErrorHandler.newInstance(
                this
            )
        ) {
            override fun onNext(drawConditionBaseResponse: BaseResponse<HashMap<String, Any>>) {
                val set = drawConditionBaseResponse.data.keys
                // An empty map, or one whose only key is "drawOld", returns early and leaves the
                // adapter's current rows in place.
                if (set.size == 0 || (set.size == 1 && set.contains("drawOld"))) {
                    return
                }
                val list: MutableList<DrawCondition> = ArrayList()
                // Only entries carrying an account balance are withdrawal conditions
                for (key in set) {
                    // Null values are skipped. Each remaining value is turned back into JSON so
                    // that it can be tested as text and then parsed as a DrawCondition.
                    val value = drawConditionBaseResponse.data[key] ?: continue
                    val json = Gson().toJson(value)
                    // This is a substring test on the whole JSON, so the text appearing anywhere
                    // in the value qualifies it. For example, {"A": {"accountBalance": 1}, "B":
                    // {"x": 2}} yields one row, named A.
                    if (json.contains("accountBalance")) {
                        val data: DrawCondition = Gson().fromJson(json, object :
                            TypeToken<DrawCondition>() {}.type)
                        // The map key becomes the row name, and the item-click toggle compares
                        // these names.
                        data.name = key
                        list.add(data)
                    }
                }
                // setNewInstance replaces all rows; their order follows the map's key iteration.
                mAdapter.setNewInstance(list.toMutableList())
            }

            override fun onComplete() {
            }

            override fun onError(t: Throwable) {
                super.onError(t)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithdrawalWaitEventMessage) {
        // Any WithdrawalWaitEventMessage closes this screen, delivered on the main thread.
        finish()
    }

    override fun getLayoutId(): Int {
        // This is the layout the base class uses for this screen.
        return R.layout.activity_withdrawal_list
    }
}
