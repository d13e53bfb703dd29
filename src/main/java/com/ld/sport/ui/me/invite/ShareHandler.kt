/*
 * Opens a chosen social or messaging app from a type code, and can send the user to this app's
 * system settings page. openSharePlatform routes each code one of two ways. Some platforms are
 * first checked for installation with checkMapAppsIsExist and then started through openApp. Others
 * are handed to launchAppByIntent, which asks the package manager whether the package handles a
 * view URI. When no target is found, a toast built from no_install_app and the platform name is
 * shown instead; every member sits in the companion object and keeps no state.
 */
package com.ld.sport.ui.me.invite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.ld.sport.R
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.DialogUtils
import com.luck.picture.lib.tools.ToastUtils

class ShareHandler {
    companion object {
        val QQ_PACKAGENAME = "com.tencent.mobileqq"//QQ
        val TELEGRAM_PACKAGENAME = "org.telegram.messenger.web"
        val WHATSAPP_PACKAGENAME = "com.whatsapp"
        val ZALO_PACKAGENAME = "com.zing.zalo"
        val MM_PACKAGENAME = "com.tencent.mm"//微信
        val FACEBOOK_PACKAGENAME = "com.facebook.katana"
        val TWITTER_PACKAGENAME = "com.tt.x"
        val TikTok_PACKAGENAME = "com.ss.android.ugc.trill"
        val TikTok1_PACKAGENAME = "com.zhiliaoapp.musically"
        val INSTAGRAM_PACKAGENAME = "com.instagram.android"
        val MESSENGER_PACKAGENAME = "com.facebook.orca"

        /**
         * 分享到指定平台
         */
        fun openSharePlatform(activity: FragmentActivity, name: String, type: String) {
            // Codes are the strings "1" to "10"; any other value matches no branch and nothing
            // happens. name only feeds the toast text and never chooses the app.
            when (type) {
                "1" -> {
                    //qq
                    if (checkMapAppsIsExist(activity, QQ_PACKAGENAME)) {
                        openApp(QQ_PACKAGENAME, activity)
                    } else {
                        ToastUtils.s(
                            activity,
                            String.format(
                                LanguageManager.getString(R.string.no_install_app),
                                name
                            )
                        )
                    }
                }
                "2" -> {
                    //微信
                    if (checkMapAppsIsExist(activity, MM_PACKAGENAME)) {
                        openApp(MM_PACKAGENAME, activity)
                    } else {
                        ToastUtils.s(
                            activity,
                            String.format(
                                LanguageManager.getString(R.string.no_install_app),
                                name
                            )
                        )
                    }
                }
                "3" -> {
                    //whatsapp
                    launchAppByIntent(activity, WHATSAPP_PACKAGENAME, "whatsapp://", name)
                }
                "4" -> {
                    //telegram
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The link is first bound to the Telegram package so that Telegram itself
                    // handles it.
                    intent.data = Uri.parse("https://t.me/username")
                    intent.setPackage("org.telegram.messenger")

                    val canResolveIntent =  intent.resolveActivity(activity.packageManager)
                    // If that package cannot resolve the link, the same link is started again
                    // without a package, so any other handler of https links can open it; this
                    // branch never shows the toast.
                    if (canResolveIntent != null) {
                        activity.startActivity(intent)
                    } else {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/username")))
                    }
                }
                "5" -> {
                    //fb
                    launchAppByIntent(activity, FACEBOOK_PACKAGENAME, "fb://", name)
                }
                "6" -> {
                    //X
                    launchAppByIntent(activity, "com.twitter.android", "twitter://", name)
                }
                "7" -> {
                    //zalo
                    if (checkMapAppsIsExist(activity, ZALO_PACKAGENAME)) {
                        openApp(ZALO_PACKAGENAME, activity)
                    } else {
                        ToastUtils.s(
                            activity,
                            String.format(
                                LanguageManager.getString(R.string.no_install_app),
                                name
                            )
                        )
                    }
                }
                "8" -> {
                    //抖音
                    if (checkMapAppsIsExist(activity, TikTok_PACKAGENAME)) {
                        openApp(TikTok_PACKAGENAME, activity)
                    } else if (checkMapAppsIsExist(activity, TikTok1_PACKAGENAME)) {
                        openApp(TikTok1_PACKAGENAME, activity)
                    } else {
                        ToastUtils.s(
                            activity,
                            String.format(
                                LanguageManager.getString(R.string.no_install_app),
                                name
                            )
                        )
                    }
                }
                "9" -> {
                    //instagram
                    launchAppByIntent(activity, INSTAGRAM_PACKAGENAME, "http://instagram.com/_u/", name)
                }
                "10" -> {
                    //facebook messager
                    launchAppByIntent(activity, MESSENGER_PACKAGENAME, "fb-messenger://", name)

                }
            }
        }

        /**
         * Starts the entry activity that the package manager reports for the package; callers here
         * check installation first.
         */
        fun openApp(packagename: String, activity: Activity) {
            val packageManager = activity.packageManager
            val intent = packageManager.getLaunchIntentForPackage(packagename)
            activity.startActivity(intent)
        }

        /**
         * getPackageInfo throws when the package is unknown, so any exception is printed and read
         * as not installed.
         */
        fun checkMapAppsIsExist(context: Context, packagename: String): Boolean {
            var packageInfo: PackageInfo?
            try {
                packageInfo = context.packageManager.getPackageInfo(packagename, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                packageInfo = null
            }
            return packageInfo != null
        }

        /**
         * 顯示權限提示框
         */
        fun showMissingPermissionDialog(context: Context) {
            // Every error while building or showing the dialog is caught and printed, so the
            // caller never gets an exception from here.
            try {
                val builder = DialogUtils.Builder(context)
                builder.setTitle(LanguageManager.getString(R.string.web_tip))
                builder.setMessage(LanguageManager.getString(R.string.permission_tips))

                // 取消
                builder.setNegativeButton(
                    LanguageManager.getString(R.string.status_CANCELLED)
                ) { dialog, which -> }
                // The settings button opens this app's details page, and the cancel button's
                // handler is empty.
                builder.setPositiveButton(LanguageManager.getString(R.string.settings)) { dialog, which -> startAppSettings(context) }
                builder.setCancelable(false)
                builder.show()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        //打開App配置頁面
        fun startAppSettings(context: Context) {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package: URI carrying this app's own package name targets its details
                // screen; a failed start is printed, not thrown.
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        fun launchAppByIntent(
            context: FragmentActivity,
            packageName: String,
            uriScheme: String,
            name: String
        ) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriScheme))
            intent.setPackage(packageName)
            // NEW_TASK starts the other app's activity as the root of a task instead of stacking
            // it on this app's activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resolveInfo = intent.resolveActivity(context.packageManager)
            if (resolveInfo != null) {
                context.startActivity(intent)
            } else {
                ToastUtils.s(
                    context,
                    String.format(
                        LanguageManager.getString(R.string.no_install_app),
                        name
                    )
                )
            }
        }
    }
}
