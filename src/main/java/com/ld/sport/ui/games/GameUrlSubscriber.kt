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
 * On a 200 reply it stores a guest session when not logged in. It then loads the list and opens
 * the lottery screen for the game whose name matches.
 */
class GameUrlSubscriber(
    private val context: Context,
    private val data: Beans.AmusementGamePlateformListBean,
    handleErrors: RxErrorHandler,
) : ErrorHandleSubscriber<GameUrlBean>(handleErrors) {
    override fun onNext(beans: GameUrlBean) {
        if (beans.code ==200){
            if (!AppSPUtils.getInstance().isLogin) {
                AppSPUtils.getInstance().commitput("tourist_sport_token", beans.data.token)
                AppSPUtils.getInstance().commitput("tourist_user_account", beans.data.account)
                AppSPUtils.getInstance().commitput("tourist_sport_id", beans.data.id)
                // The push address is set before init() so the socket connects to the new server.
                // The base URL is swapped before any later sport API calls.
                Constants.sport_ws_url = beans.data.pushServerAddress
                RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(SP9GRetrofitServiceManager.getInstance(), beans.data.apiServerAddress)
                Sport188WSClientServer.sIntance.init()
            }
            SP9GSportLoader.getInstance().usdtZf().subscribe(object : ErrorHandleSubscriber<List<BtcIncreaseBean>>(
                RxErrorHandler.newInstance(context)) {
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onNext(beans: List<BtcIncreaseBean>) {
                    // gameType is saved even when the list is empty or has no match.
                    SPUtils.getInstance().put("main_game_gametype", data.gameType)
                    if (beans.size == 0) return
                    // The first entry whose name equals the platform name wins. If none match,
                    // nothing is opened.
                    val bean = beans.firstOrNull { it.name == data.name }
                    bean?:  return
                    BlockchainLotteryActivity.startBlockchainLotteryActivity(context,bean.type,bean.name, bean.toFixed)

                }

                override fun onComplete() {

                }
            })

        }else{
            // Any other code only shows the server message and stores nothing.
            ToastUtils.s(context, beans.message)
        }

    }

    override fun onComplete() {

    }
}
