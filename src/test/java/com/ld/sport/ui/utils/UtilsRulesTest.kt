/*
 * Plain checks on the utilities that the UI jobs rest on. They cover the stored login state, the
 * MD5 text sent for passwords, the amount formats in RegexUtils, SelectCoinUtils and MathUtil, a
 * lineup parse, and the round trip between AESUtil and SecurityUtils. Each test stands alone; only
 * the first touches stored preferences.
 */
package com.ld.sport.ui.utils

import android.util.Base64
import com.example.verificationcodedemo.utils.AESUtil
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.sport.lei_analysiscs.LeiAnalysiscsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The util rules the jobs rest on: the login state, passwords as sent, amounts as shown, the captcha/line cipher. */
@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {
    @Test
    fun loggedInWhileATokenIsStoredUntilTheUserIsCleared() {
        val sp = AppSPUtils.getInstance()
        // A non-user key is stored first, so the last line can show that clearUserInfo keeps it.
        sp.put("language", "en")
        assertFalse(sp.isLogin())
        sp.saveUserInfo(LoginResponse().apply { account = "player01"; token = "t1" })
        assertTrue(sp.isLogin())
        assertEquals("player01", sp.getString("user_account"))
        sp.clearUserInfo()
        assertFalse(sp.isLogin())
        // A cleared key reads back as an empty string, not null.
        assertEquals("", sp.getString("user_account"))
        assertEquals("en", sp.getString("language")) // only the user's keys go
    }

    @Test
    fun passwordsAreSentAsLowerCaseHexMd5() {
        // The digest comes out as 32 lower-case hex digits, with no separators.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.getMD5(""))
        assertEquals("2c39c91b5356cdab837835739ce9edb5", MD5Utils.getMD5("player123"))
    }

    @Test
    fun amountsDropTrailingZerosAndGroupThousands() {
        assertEquals("12.5", RegexUtils.getValue("12.50"))
        assertEquals("12", RegexUtils.getValue("12.0"))
        assertEquals("100", RegexUtils.getValue("100"))
        // format groups only the integer part and keeps the sign and the given decimals, including
        // the trailing zeros of .800.
        assertEquals("-1,234,567.800", RegexUtils.format("-1234567.800"))
        // 1234.567 gives 1,234.56, so the third decimal is cut rather than rounded, which would
        // give .57.
        assertEquals("1,234.56", RegexUtils.getFormatMoney("1234.567"))
        assertTrue(RegexUtils.isAllZero("0.00"))
        assertFalse(RegexUtils.isAllZero("0.01"))
    }

    @Test
    fun aCoinWithoutDecimalsShowsItsBalanceWithoutADot() {
        val coin = CoinBean().apply { name = "NODEC"; toFixed = 0; balance = "1000.9" }
        // 1000.9 with no decimals gives 1,000, so the fraction is cut, not rounded up to 1,001.
        assertEquals("1,000", SelectCoinUtils.getBalanceValue(coin))
    }

    @Test
    fun aPlayersShootingPercentagesRoundUpOnlyPastAWholePercent() {
        val bean = LeiAnalysiscsUtils.getBKLineupBean(listOf("", "甲", "", "A", "", "7",
            "30^11-20^11-20^11-20^1^2^3^4^5^6^7^8^9^10^11^1^1", "G"))
        assertEquals(listOf("55", "55", "55"), listOf(bean.fg, bean.p3, bean.ftb))
    }

    @Test
    fun aProductOfTwoThreeDecimalValuesIsCutToThreeDecimals() {
        // 1.005 × 1.009 = 1.014045, cut to three decimals: 1.014.
        assertEquals(1.014, MathUtil.getMultiplierValue("1.005", "1.009"), 0.0)
    }

    @Test
    fun whatAesUtilEncodesSecurityUtilsDecodesWithTheSameKeyOnly() {
        // Sixteen characters make a 16-byte key, the AES-128 size.
        val key = "0123456789abcdef"
        val sent = AESUtil.encode("[{\"x\":12,\"y\":30}]", key)
        // encode gives Base64 text, so it is turned back into bytes before SecurityUtils.decode.
        assertEquals("[{\"x\":12,\"y\":30}]", SecurityUtils.decode(Base64.decode(sent, Base64.DEFAULT), key))
        // Decoding with another key gives null rather than throwing.
        assertNull(SecurityUtils.decode(Base64.decode(sent, Base64.DEFAULT), "fedcba9876543210"))
        assertEquals("plain", AESUtil.encode("plain", ""))
    }
}
