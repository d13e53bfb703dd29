/*
 * Downloads an image with Glide and stores it as a PNG under PROJECT_PHOTO_PATH, naming the file
 * after the last image file name found in its URL. downImage derives that name and hands the
 * bitmap to saveFile. saveFile then reports the stored name through the RxObserverAbs listener.
 * imageUrlExists repeats the same name derivation, so it finds files written this way.
 */
package com.ld.sport.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ld.sport.ui.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @NAME: DownLoadImageUtils
 */
public class DownLoadImageUtils {
    //项目在主目录下的保存图片文件夹名称
    public static String PROJECT_PHOTO_PATH = MyApplication.Companion.getContext().getFilesDir()+"Photo/";

    public static void downImage(Context context, String strImgUrl, RxObserverAbs<String> successlistener) {
        // subscribeOn(io) only covers the emission of the URL. After observeOn, the name mapping,
        // the Glide request and saveFile's disk write all run on the main thread.
        Observable.just(strImgUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> getImageUrlName(s))
                .subscribe(s -> {
                    // Glide loads the original URL, not the derived name s. If loading fails,
                    // onResourceReady is not called and the listener is never notified; an
                    // IOException from saving is only printed.
                    Glide.with(context).asBitmap().load(strImgUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                saveFile(resource, s,successlistener);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                });

    }

    /**
     * 获取图片url的名称
     *
     * @param str
     * @return
     */
    public static String getImageUrlName(String str) {

        // Matches word characters, a dot and one of the four extensions, keeping the last match.
        // "/a/pic_1.png?v=2" yields "pic_1.png" and "a.b.jpg" yields "b.jpg"; no match returns "".
        String reg = "[\\w]+[\\.](" + "jpeg|gif|jpg|png" + ")";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        String substring = "";
        while (matcher.find()) {
            substring = matcher.group();
            Log.e("substring:",substring);
        }
        return substring;
    }

    /**
     * @param bitmap       要保存的bitmap
     * @param listener     保存后返回文件名的接口回调
     * @param strImageText 传入的图片名，把获取到的图片名通过回调返回去使用
     * @throws IOException
     */
    public static void saveFile(Bitmap bitmap, String strImageText, RxObserverAbs<String> listener) throws IOException {
        // mkdir creates only the last path level, so its parent must already exist. An existing
        // file of the same name is overwritten, and the listener fires only after the stream
        // closes without error.
        File dirFil = new File(PROJECT_PHOTO_PATH);
        // 如果指定文件夹不存在
        if (!dirFil.exists()) {
            //创建目录
            dirFil.mkdir();
        }

        File myCaptureFile = new File(PROJECT_PHOTO_PATH, strImageText);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // PNG is lossless, so the quality value 80 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        if (listener != null) {
            listener.onSuccess(strImageText);
        }
    }

    /**
     * 图片url是否存在本地
     *
     * @param strImageURL
     * @return
     */
    public static boolean imageUrlExists(String strImageURL) {
        boolean exists;
        try {
            // An empty derived name points at the folder itself, which isFile reports as false.
            exists = new File(PROJECT_PHOTO_PATH + getImageUrlName(strImageURL)).isFile();
        } catch (Exception e) {
            return false;
        }
        if (!exists) {
            return false;
        } else {
            return true;
        }
    }
}
