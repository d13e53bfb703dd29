/*
 * Asks the server for the current app version and, when an update is due, shows an update dialog
 * that downloads the package and hands it to the system installer. checkVersion compares the
 * installed versionName with the server's version through UpdataUtils.updateApp. It then wires the
 * dialog button to DownLoadManager and registers a progress callback that updates the dialog and,
 * once a file name arrives, switches the button to install mode and starts the install. The
 * downloaded file name is kept in the companion field name, so the install button finds the file
 * only after onName has run.
 */
package com.ld.sport.ui.main.updata

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import com.ld.sport.R
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.http.download.DownLoadManager
import com.ld.sport.http.download.ProgressCallBack
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.utils.AppSPUtils
import com.luck.picture.lib.tools.SPUtils
import com.luck.picture.lib.tools.ToastUtils

import java.io.File
import java.io.IOException

import okhttp3.ResponseBody

class CheckVersionDialogUtils {
    companion object {
        /**
         * Holds the file name last reported by onName. It stays empty until a download reports its
         * name, and it is shared by every checkVersion call because it lives in the companion.
         */
        var name = ""
        /**
         * The callbacks fire as follows: success when no update is needed or when UpdataDialog
         * invokes its second lambda, download right after the dialog is shown, fail after a
         * request error, and onCheckSuccess just before the dialog is built.
         */
        fun checkVersion(
            context: Context,
            fragmentManager: FragmentManager,
            success: () -> Unit = {},
            download: () -> Unit,
            fail: () -> Unit,
            onCheckSuccess: () -> Unit = {}
        ) {
            TicketControllerLoader.getInstance().checkVersion(context.packageName)
                .subscribe(object : ErrorHandleSubscriber<BaseResponse<VersionBean>>(
                    RxErrorHandler.newInstance(
                        context
                    )
                ) {
                    override fun onComplete() {

                    }

                    override fun onNext(t: BaseResponse<VersionBean>) {
                        val data = t.data
                        // Only the NameNotFoundException from looking up this app's own package is
                        // caught. In that case no callback runs.
                        try {
                            // updateApp decides from the installed versionName and the server's
                            // version whether to prompt. A false result goes straight to success.
                            if (UpdataUtils.updateApp(
                                    context.packageManager.getPackageInfo(
                                        context.packageName,
                                        0
                                    ).versionName!!, data.version
                                )
                            ) {
                                onCheckSuccess()
                                val dialog = UpdataDialog(
                                    data,
                                    {
                                        // The button label holds the dialog's state. The
                                        // update-now text starts the download and changes the
                                        // label to downloading. The install text installs the file
                                        // named by name. Any other label, such as the downloading
                                        // text, makes a click do nothing.
                                        if ((it as TextView).text.toString() == LanguageManager.getString(
                                                R.string.update_now_level
                                            )
                                        ) {
                                            it.text =
                                                LanguageManager.getString(R.string.downloading_now)
                                            DownLoadManager.getInstance().load(data.link)
                                        } else if (it.text.toString() == LanguageManager.getString(
                                                R.string.now_install
                                            )
                                        ) {
                                            // This path must match the folder given to
                                            // ProgressCallBack below plus the name that onName
                                            // stored, or the installer gets a missing file.
                                            installAPK(
                                                context,
                                                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                                    .toString() + "/appname/" + name,
                                                name
                                            )
                                        }
                                    }, {
                                        success()
                                    })

                                // The listener is set on the shared DownLoadManager instance
                                // before the dialog shows, so it replaces any earlier listener. It
                                // gets the same Downloads/appname/ folder that the install paths
                                // read from, along with the app name.
                                DownLoadManager.getInstance()
                                    .setCallBackListener(object : ProgressCallBack<ResponseBody>(
                                        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                            .toString() + "/appname/", context.getString(R.string.app_name)
                                    ) {
                                        override fun onSuccess(t: ResponseBody) {

                                        }

                                        // On failure the update button row is shown again, the
                                        // progress area is hidden, the label is set to the
                                        // update-button text and a toast reports the failure.
                                        override fun onError(e: Throwable) {
                                            e.printStackTrace()
                                            dialog.dialog?.run {
                                                findViewById<LinearLayout>(R.id.ll_now_update)?.run {
                                                    visibility = View.VISIBLE
                                                }
                                            }
                                            dialog.dialog?.run {
                                                findViewById<FrameLayout>(R.id.fl_progress)?.run {
                                                    visibility = View.GONE
                                                }
                                            }
                                            dialog.setNowText(LanguageManager.getString(R.string.update_button))
                                            ToastUtils.s(
                                                context,
                                                LanguageManager.getString(R.string.download_fail)
                                            )
                                        }

                                        // The context must be an Activity, because the cast is
                                        // needed to reach runOnUiThread. The multiplication
                                        // happens in Long before the division, so the percentage
                                        // keeps its value. For example, 3000 of 12000 bytes gives
                                        // 3000*100/12000 = 25.
                                        override fun progress(progress: Long, total: Long) {
                                            (context as Activity).runOnUiThread {
                                                dialog.setProgress(
                                                    ((progress * 100) / total).toInt(),
                                                    100
                                                )
                                            }
                                        }

                                        // Storing the name lets a later tap on the install label
                                        // reach the same file, while this call also starts
                                        // installation right away on the UI thread.
                                        override fun onName(t: String) {
                                            name = t
                                            (context as Activity).runOnUiThread {
                                                dialog.setNowText(
                                                    LanguageManager.getString(R.string.now_install))
                                                dialog.dialog?.run {
                                                    findViewById<LinearLayout>(R.id.ll_now_update)?.run {
                                                        visibility = View.VISIBLE
                                                    }
                                                }
                                                dialog.dialog?.run {
                                                    findViewById<FrameLayout>(R.id.fl_progress)?.run {
                                                        visibility = View.GONE
                                                    }
                                                }
                                                installAPK(
                                                    context,
                                                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                                        .toString() + "/appname/" + t,
                                                    t
                                                )
                                            }
                                        }
                                    })
                                dialog.show(fragmentManager, "")
                                // download runs as soon as the dialog is shown, not when the file
                                // has finished downloading.
                                download()
                            } else {
                                success()
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(t: Throwable) {
                        // super.onError passes the error to the RxErrorHandler before fail is
                        // signalled.
                        super.onError(t)
                        fail()
                    }
                })
        }

        /**
         * Clears both preference stores before launching the installer, then opens the file with
         * ACTION_VIEW as an APK. FLAG_ACTIVITY_NEW_TASK allows the start from a context that is
         * not an Activity.
         */
        fun installAPK(context: Context, pathstr: String, name: String) {
            AppSPUtils.getInstance()
                .clear()
            SPUtils.getInstance()
                .clear()
            setPermission(pathstr)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= 24) {
                val contentUri: Uri = FileProvider.getUriForFile(
                    context, "com.egab.nhvpbhg.provider",
                    File(pathstr)
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(
                    Uri.fromFile(File(pathstr)),
                    "application/vnd.android.package-archive"
                )
            }
            context.startActivity(intent)
        }

        /**
         * The file is made readable by everyone so the installer can open it through a plain file
         * Uri on older versions. It is made writable by its owner only.
         */
        private fun setPermission(absolutePath: String) {
            val file = File(absolutePath)
            file.setReadable(true, false)
            file.setWritable(true, true)
        }
    }
}
