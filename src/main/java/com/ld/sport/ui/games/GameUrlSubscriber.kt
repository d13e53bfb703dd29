/*
 * Handles the reply to a game URL request, then opens the matching blockchain lottery screen. On
 * code 200, a guest who is not logged in first has the returned token, account and id stored, the
 * push and API server addresses switched, and the socket client reinitialised; logged-in users
 * skip this. Both kinds of user then fetch the usdtZf list and open the lottery page for the entry
 * whose name equals the chosen game's name. Any other code shows the reply's message as a toast.
 */
package com.ld.sport.ui.games

import android.content.Context

import com.ld.sport.config.Constants
import com.ld.sport.http.Beans
import com.ld.sport.http.SP9GRetrofitServiceManager
import com.ld.sport.http.SP9GSportLoader
import com.ld.sport.http.bean.GameUrlBean
import com.ld.sport.http.bean.blockchain.BtcIncreaseBean
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.blockchain_game.BlockchainLotteryActivity
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.utils.RetrofitBaseUrlUtils
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

/**
 * 获取游戏地址后，游客保存令牌并切换服务地址，再打开对应的区块链彩票页面
 */
class GameUrlSubscriber  (private val context: Context, private  val data: Beans.AmusementGamePlateformListBean, handler: RxErrorHandler?) : ErrorHandleSubscriber<GameUrlBean>(handler) {

    override fun onNext(bb: GameUrlBean) {
        if(bb.code==200){
            if(!AppSPUtils.getInstance().isLogin){
                AppSPUtils.getInstance().commitput("tourist_sport_token",bb.data.token);
                AppSPUtils.getInstance().commitput("tourist_user_account",bb.data.account);
                AppSPUtils.getInstance().commitput("tourist_sport_id",bb.data.id);
                Constants.sport_ws_url=bb.data.pushServerAddress
                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), bb.data.apiServerAddress)
                // Socket init is called only after the new push address has been stored in
                // Constants.
                Sport188WSClientServer.sIntance.init()
            }

            val observable = SP9GSportLoader.getInstance().usdtZf()
            observable.subscribe(object : ErrorHandleSubscriber<List<BtcIncreaseBean>>(RxErrorHandler.newInstance(context)) {
                    override fun onNext(t: List<BtcIncreaseBean>) {
                        // The game type is saved before the empty-list and no-match checks, so it
                        // is stored even when no page opens.
                        SPUtils.getInstance().put("main_game_gametype",data.gameType)
                        if(t.size==0){
                            return
                        }

                        // 按名称查找对应的游戏
                        val firstOrNull = t.firstOrNull { it.name == data.name } ?: return
                        // This is reached only when a name matched; the first matching entry's
                        // type, name and toFixed are passed to the lottery screen.
                        BlockchainLotteryActivity.startBlockchainLotteryActivity(context,firstOrNull.type,firstOrNull.name,firstOrNull.toFixed)

                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)

                    }

                    override fun onComplete() {
                    }

                })
        }else{
            ToastUtils.s(context, bb.message)
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onComplete() {
    }


}
