/*
 * Kotlin tests of how the loaders turn a server answer into a value or an ApiException. Before
 * each test, the shared server is reset and the three Retrofit managers are repointed at its base
 * URL. outcome() subscribes to a call and pumps the main looper until the call ends or 10 seconds
 * pass. The tests cover four rules: the envelope code 200 against any other code, code 2 with a
 * result, the IM StatusCode check and the FB success flag. A last test checks the currency decimal
 * formats in Constants.
 */
package com.ld.sport.http

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ld.sport.config.Constant
import com.ld.sport.config.Constants
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.SaleLeagueRequest
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.eventbus.SystemMaintaimMessageBus
import com.ld.sport.ui.utils.SwitchBaseUrlUtils
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ld.sport.Launch
import platform.PlatformServer

/** The result handling every call rests on, through the loaders against a local server; and the amount formats. */
@RunWith(RobolectricTestRunner::class)
class LoaderResultHandlingTest {
    private val server: PlatformServer = Launch.server()

    class Maintenance {
        var time: String? = null
        @Subscribe
        fun onEvent(event: SystemMaintaimMessageBus) {
            time = event.time
        }
    }

    @Before
    fun pointTheLinesAtTheServer() {
        // The reset comes first, so answers changed by an earlier test do not carry over.
        server.reset()
        val holders = mutableListOf<Any>(RetrofitServiceManager.getInstance(),
            RetrofitServiceIMSportManager.getInstance(), RetrofitServiceFbSportManager.getInstance())
        // All three managers are switched because the plain, IM and FB loaders each call through
        // their own manager.
        SwitchBaseUrlUtils.switchBaseUrl(holders, server.baseUrl())
    }

    /** The value or the error the call ends with; the main looper runs meanwhile. */
    private fun outcome(call: Observable<*>): Any? {
        var result: Any? = null
        var done = false
        // An error ends the wait just as a value does and becomes the result, which is why the
        // tests cast error outcomes to ApiException.
        call.subscribe({ result = it; done = true }, { result = it; done = true })
        val end = System.currentTimeMillis() + 10000
        // Idling the main looper lets anything the call posts to the main thread run; with no end
        // after 10 seconds the result stays null, and the tests' casts then fail.
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    private fun body(json: String): JsonObject = JsonParser.parseString(json).asJsonObject

    @Test
    fun code200GivesTheDataAndAnyOtherCodeAnApiExceptionWithTheServersMessage() {
        val country = outcome(TicketControllerLoader.getInstance().validCountry()) as Beans.ValidCountryBean
        assertEquals("1", country.status)
        // Any code other than 200 must come back as an ApiException carrying the server's code and
        // message, here 533 and "Region closed".
        server.answer("GET /notice/validCountry", 533, "Region closed", null)
        val error = outcome(TicketControllerLoader.getInstance().validCountry()) as ApiException
        assertEquals(533, error.code)
        assertEquals("Region closed", error.message)
    }

    @Test
    fun code2WithAResultAlsoPostsTheMaintenanceEvent() {
        val maintenance = Maintenance()
        EventBus.getDefault().register(maintenance)
        try {
            // The single-argument answer sends this JSON as the whole body.
            server.answer("GET /notice/validCountry", body("""{"code":2,"message":"maintenance","result":"until 14:00"}"""))
            // The call still fails with code 2, but the result string must first reach the
            // subscriber as the maintenance time.
            assertEquals(2, (outcome(TicketControllerLoader.getInstance().validCountry()) as ApiException).code)
            assertEquals("until 14:00", maintenance.time)
        } finally {
            // Unregistering in finally keeps this subscriber from catching events in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(maintenance)
        }
    }

    @Test
    fun imCallsPassOnlyStatusCode100Or1107() {
        val route = "POST /sport/front/IMYS/req/GETALLSPORTCOUNT"
        // The envelope code is 200 in both cases, so only the inner StatusCode decides: 1107
        // passes and its data comes back inside the BaseResponse.
        server.answer(route, 200, "success", body("""{"StatusCode":1107,"SportCount":[]}"""))
        assertEquals(1107, ((outcome(IMSportLoader.getInstance().getAllSportCount("en", false))
                as com.ld.sport.http.core.BaseResponse<*>).data as ImSportCountParentBean).StatusCode)
        server.answer(route, 200, "success", body("""{"StatusCode":301,"SportCount":[]}"""))
        // A StatusCode of 301 becomes an ApiException whose code is that StatusCode.
        assertEquals(301, (outcome(IMSportLoader.getInstance().getAllSportCount("en", false)) as ApiException).code)
    }

    @Test
    fun fbCallsAreJudgedByTheSuccessFlagNotTheCode() {
        val route = "POST /v1/match/statistical"
        // Code 200 alone is not enough here: with success false, the call fails with the server's
        // message.
        server.answer(route, body("""{"code":200,"success":false,"message":"token expired"}"""))
        assertEquals("token expired", (outcome(FbSportLoader.getInstance().getStatisticalData(SaleLeagueRequest())) as ApiException).message)
    }

    @Test
    fun amountsShowTheDecimalsOfTheirCurrency() {
        // The coin list and the current currency are set by hand, so getToFixed depends only on
        // this one coin.
        Constants.allCooin.clear()
        Constants.allCooin.add(CoinBean().apply { name = "BTC"; toFixed = 8 })
        Constant.CURRENCY_TYPE = "BTC"
        assertEquals("0.00000000", Constants.getToFixed())
        // A currency missing from the list falls back to two decimals.
        assertEquals("0.00", Constants.getToFixed("XYZ"))
        assertEquals("1,234.50", Constants.getShowDecimalFormat(2).format(1234.5))
        // getShowDecimalFormat groups thousands, while getDecimalFormat does not; at 0 decimals,
        // 1234.4 rounds to 1234.
        assertEquals("1234", Constants.getDecimalFormat(0).format(1234.4))
    }
}
