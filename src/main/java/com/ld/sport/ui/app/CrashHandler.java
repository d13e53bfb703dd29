/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it
 * writes a text report to a log file under the app's files directory and passes that file to
 * TicketControllerLoader.uploadLog. The report holds device, app version, the stored account and
 * the stack traces. initCrashHandler must run first: it stores the application used to close
 * activities and keeps the previous default handler. uncaughtException destroys the websocket
 * client singleton, writes the report, waits three seconds and ends the process. The static
 * handleException1 writes the same kind of report for exceptions handed in by other code, tags the
 * file name with a caller string and leaves the process running.
 */
package com.ld.sport.ui.app;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ImgUrlBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.socket.Sport188WSClientServer;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.BaseTools;
import com.ld.sport.ui.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
    private MyApplication mAppContext;
    /**
     * Default handler that was in place before initCrashHandler replaced it; uncaughtException
     * forwards to it only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    public static CrashHandler mAppCrashHandler;

    public void initCrashHandler(MyApplication app){
        mAppContext = app;
        // Read the current default before replacing it, since the next call overwrites it and the
        // earlier handler would otherwise be lost.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; it does not
     * install the handler, which only initCrashHandler does.
     */
    public static CrashHandler getInstance(){
        if(mAppCrashHandler == null){
            mAppCrashHandler = new CrashHandler();
        }
        return mAppCrashHandler;
    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The websocket client is torn down first, before any report is written.
        Sport188WSClientServer.Companion.getSIntance().destroy();
        // handleException returns true on every path, including when writing fails, so the else
        // branch always runs and the earlier default handler is not reached from here.
        if(!handleException(e) && mDefaultHandler!=null){
            mDefaultHandler.uncaughtException(t,e);
        }else{
            try {
                // System.exit follows right after and ends the process with any work still running
                // on other threads; the pause leaves three seconds for such work, for example a
                // log upload still in progress.
                Thread.sleep(3000);
            }catch (InterruptedException e1){
            }
            // mAppContext is set only by initCrashHandler, so that call must come before a crash
            // reaches this point.
            mAppContext.finishAllActivity();
            System.exit(0);
        }
    }
    /**
     * Returns true whether the report was written, the write failed with any throwable, or ex was
     * null.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null){
            Log.e("crash handler", "ex is null...");
            return true;
        }
        //打印堆栈信息到控制台
        ex.printStackTrace();
        //定义文件保存的位置
        String path = MyApplication.Companion.getContext().getFilesDir() + "Logs/" + File.separator + File.separator+"错误日志Log";
        //如果此文件夹不存在，就新建一个

        File dir = new File(path);
        // The mkdirs result is not checked; if the folder cannot be made, creating the FileWriter
        // throws IOException, which is caught below.
        if (!dir.exists()) {
            dir.mkdirs();

        }
        try {
            SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
            //获取随机值
            int randomSuffix = (int) ((Math.random() * (99999 - 10000 + 1)) + 10000);
            String timestamp = dataformat.format(new Date());
            //定义file的名字
            String fileName = path+File.separator + "android"+timestamp+randomSuffix+".log";
            FileWriter fw = new FileWriter(fileName, true);
            fw.write(new Date() + "错误原因：\n");
            fw.write("device:"+Build.MANUFACTURER+"  "+Build.MODEL+"\n");
            fw.write("versionName:"+ BaseTools.getVersionName()+"\n");
            fw.write("android.os.Build.VERSION: :"+Build.VERSION.RELEASE+"\n");
            // The account line is written only when the stored user_account value is non-empty.
            if(!TextUtils.isEmpty(AppSPUtils.getInstance().getString("user_account")))
            {
                fw.write("account:"+ AppSPUtils.getInstance().getString("user_account")+"\n");
            }
            StackTraceElement[] stackTrace = ex.getStackTrace();
            fw.write(ex.toString()+"\n");
            // getMessage may return null, in which case the text null is written.
            fw.write(ex.getMessage()+"\n");
            for (int i = 0; i < stackTrace.length; i++) {
                fw.write("file:"+ stackTrace[i].getFileName()+" class:"+stackTrace[i].getClassName()+ " method:"+stackTrace[i].getMethodName()+" line:"+stackTrace[i].getLineNumber()+"\n isNativeMethod:"+ stackTrace[i].isNativeMethod()+"\n");

            }
            // Only the direct cause's frames are added; deeper causes and the cause's own message
            // are not written.
            if(ex.getCause()!=null)
            {
                stackTrace=ex.getCause().getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    fw.write("file:"+ stackTrace[i].getFileName()+" class:"+stackTrace[i].getClassName()+ " method:"+stackTrace[i].getMethodName()+" line:"+stackTrace[i].getLineNumber()+"\n isNativeMethod:"+ stackTrace[i].isNativeMethod()+"\n");

                }
            }
            fw.write("\n");
            // The writer is closed before the upload starts, so the uploaded file holds the whole
            // report.
            fw.close();
            // The upload result is ignored apart from printing failures, and the Disposable is not
            // kept, so nothing here cancels the request.
            TicketControllerLoader.getInstance().uploadLog(fileName).subscribe(new Observer<List<ImgUrlBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<ImgUrlBean> result) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
            return true;
        } catch (IOException e) {
            Log.e("crash handler", "load file failed...", e.getCause());
            return true;
        } catch (Throwable e) {
            return true;
        }
    }


    //将异常信息写入日志文件并上传
    public static void handleException1(Throwable ex, String msg){
        // Same report and upload as handleException, but it returns normally and does not end the
        // process; msg goes into the file name right after android, so a tag Order gives
        // androidOrder, the timestamp, the suffix and .log.
        if (ex == null){
            LogUtil.e("ex is null...");
            return;
        }
        //打印堆栈信息到控制台
        ex.printStackTrace();
        //定义文件保存的位置
        String path = MyApplication.Companion.getContext().getFilesDir() + "Logs/" + File.separator + File.separator+"错误日志Log";
        //如果此文件夹不存在，就新建一个

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileWriter fw = null;
        try {
            SimpleDateFormat dataformat = new SimpleDateFormat("yyyyMMddHHmmss");
            //获取随机值
            int randomSuffix = (int) ((Math.random() * (99999 - 10000 + 1)) + 10000);
            String timestamp = dataformat.format(new Date());
            //定义file的名字
            String fileName = path+File.separator +"android"+ msg +timestamp+randomSuffix+".log";
            fw = new FileWriter(fileName, true);
            fw.write(new Date() + "错误原因：\n");

            // An ApiException with code 8 stops after the date header: the file is closed and left
            // on disk, and nothing is uploaded. Other codes are written with no newline, so the
            // device text follows on the same line.
            if(ex instanceof ApiException){
                if (((ApiException) ex).getCode() == 8){
                    fw.close();
                    return;
                }
                fw.write("错误code："+((ApiException) ex).getCode());
            }

            fw.write("device:"+Build.MANUFACTURER+"  "+Build.MODEL+"\n");
            fw.write("versionName:"+BaseTools.getVersionName()+"\n");
            fw.write("android.os.Build.VERSION: :"+Build.VERSION.RELEASE+"\n");
            if(!TextUtils.isEmpty(AppSPUtils.getInstance().getString("user_account")))
            {
                fw.write("account:"+ AppSPUtils.getInstance().getString("user_account")+"\n");
            }
            StackTraceElement[] stackTrace = ex.getStackTrace();
            fw.write(ex.toString()+"\n");
            fw.write(ex.getMessage()+"\n");
            for (int i = 0; i < stackTrace.length; i++) {
                fw.write("file:"+ stackTrace[i].getFileName()+" class:"+stackTrace[i].getClassName()+ " method:"+stackTrace[i].getMethodName()+" line:"+stackTrace[i].getLineNumber()+"\n isNativeMethod:"
                        + stackTrace[i].isNativeMethod()+"\n");

            }
            if(ex.getCause()!=null)
            {
                stackTrace=ex.getCause().getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    fw.write("file:"+ stackTrace[i].getFileName()+" class:"+stackTrace[i].getClassName()+ " method:"+stackTrace[i].getMethodName()+" line:"+stackTrace[i].getLineNumber()+"\n isNativeMethod:"
                            + stackTrace[i].isNativeMethod()+"\n");

                }
            }
            fw.write("\n");
            fw.close();
            TicketControllerLoader.getInstance().uploadLog(fileName).subscribe(new Observer<List<ImgUrlBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<ImgUrlBean> result) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (IOException ignored) {
        } finally {
            // This also runs after the normal close; closing an already closed FileWriter has no
            // effect. Only IOException is caught, so other throwables still propagate after this
            // cleanup.
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
