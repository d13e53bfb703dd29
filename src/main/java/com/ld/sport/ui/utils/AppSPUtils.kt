package com.ld.sport.ui.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.ui.app.MyApplication
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.login.LoginActivity
import com.ld.sport.ui.login.LoginResponse
import com.ld.sport.ui.widget.TipsFragmentDialog

/**
 * App settings and the logged-in user, kept in the same preferences file that
 * com.luck.picture.lib.tools.SPUtils.getInstance() uses ("spUtils"), so both see the same values.
 * put writes asynchronously (apply), commitput/commitPut synchronously (commit).
 * A user is logged in while a non-empty "token" is stored.
 */
class AppSPUtils private constructor() {
    private val sp: SharedPreferences
        get() = MyApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()
    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    fun put(key: String, value: Set<String>?) = sp.edit().putStringSet(key, value).apply()

    fun commitput(key: String, value: String?) = sp.edit().putString(key, value).commit()
    fun commitput(key: String, value: Boolean) = sp.edit().putBoolean(key, value).commit()
    fun commitPut(key: String, value: Set<String>?) = sp.edit().putStringSet(key, value).commit()

    fun getString(key: String): String = getString(key, "")
    fun getString(key: String, defValue: String): String = sp.getString(key, defValue) ?: defValue
    fun getBoolean(key: String): Boolean = getBoolean(key, false)
    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)
    /** A copy of the stored set, empty when none is stored. */
    fun getStringSet(key: String): HashSet<String> = HashSet(sp.getStringSet(key, null) ?: emptySet())

    fun clear() = sp.edit().clear().commit()

    /** Kotlin callers read both isLogin and isLogin(); Java calls isLogin(). */
    val isLogin: Boolean
        @JvmName("isLoggedIn") get() = getString("token").isNotEmpty()

    fun isLogin(): Boolean = isLogin

    /**
     * True when logged in. Otherwise shows the log-in prompt over the activity, whose confirm button
     * opens LoginActivity, and returns false (without a prompt when there is no activity).
     */
    fun isLoginAndShowDialog(activity: FragmentActivity?): Boolean {
        if (isLogin()) return true
        if (activity == null) return false
        TipsFragmentDialog(
            LanguageManager.getString(R.string.login_go_to_login), "",
            LanguageManager.getString(R.string.cancel), LanguageManager.getString(R.string.confirm)
        ) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }.show(activity.supportFragmentManager, "")
        return false
    }

    fun saveUserInfo(user: LoginResponse) {
        sp.edit().putString("token", user.token)
            .putString("user_account", user.account)
            .putString("phone", user.phone)
            .putString("true_name", user.trueName)
            .putString("userNickName", user.nickName)
            .putString("isAutoBask", user.isAutoBask)
            .commit()
    }

    /** Also keeps the member's app lines ("vipLine") and H5 lines ("h5LineList") when sent. */
    fun saveUserInfo(user: UserInfoDetailsBean) {
        val editor = sp.edit().putString("user_account", user.account)
            .putString("phone", user.phone)
            .putString("true_name", user.trueName)
            .putString("userNickName", user.nickName)
            .putString("user_avatar", user.avatar.toString())
            .putString("inviteCode", user.inviteCode)
            .putString("isAutoBask", user.isAutoBask)
        user.appLineList?.takeIf { it.isNotEmpty() }?.let { editor.putStringSet("vipLine", it.toHashSet()) }
        user.h5LineList?.takeIf { it.isNotEmpty() }?.let { editor.putStringSet("h5LineList", it.toHashSet()) }
        editor.commit()
    }

    /** Logs out locally: removes the session and the stored user fields. */
    fun clearUserInfo() {
        val editor = sp.edit()
        USER_KEYS.forEach { editor.remove(it) }
        editor.commit()
    }

    companion object {
        private const val SP_NAME = "spUtils"
        private val USER_KEYS = arrayOf(
            "token", "token_time", "user_account", "phone", "true_name", "userNickName", "user_avatar",
            "inviteCode", "isAutoBask", "level_name", "sport_token", "sport_id"
        )
        private val instance = AppSPUtils()

        @JvmStatic
        fun getInstance(): AppSPUtils = instance
    }
}
