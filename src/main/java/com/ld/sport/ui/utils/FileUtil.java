/*
 * File helpers for downloads, gallery saving and rewriting an HTML asset. The two writeFile
 * overloads copy an Okio source or an OkHttp body into a fresh file, creating parent folders
 * first. saveSignImage inserts a JPEG into the shared image store through MediaStore.
 * modifyFileContent reads an asset line by line and swaps marked lines for paragraphs built from
 * the caller's maps. It also substitutes the year value computed once in the static block and a
 * zodiac from getZodiac, then writes the result to the external cache directory.
 */
package com.ld.sport.ui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtil {
    /**
     * 写入文件
     *
     * @param in
     * @param file
     */
    public static void writeFile(BufferedSource in, File file) throws IOException {
        // Any existing file is removed before writing, so no old content remains. Both sink and
        // source are closed once writing ends, whether or not it succeeds.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
        try {
            BufferedSink out = Okio.buffer(Okio.sink(file));
            try {
                out.writeAll(in);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies in 4 KB chunks. A read or write IOException is printed and passed to the caller
     * after the streams are closed; a partial file may remain.
     */
    public static void writeFile(ResponseBody body, File file) throws IOException {
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }
        InputStream is = null;
        byte[] buf = new byte[1024 * 4];
        int len = 0;
        body.contentLength();
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream, and each pass writes only the len bytes actually
            // read.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            Log.i("TAG", "success");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (is != null)
                is.close();
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Android 10 and later place the image under DCIM/ through RELATIVE_PATH; older versions set
     * DATA to a file in the public Pictures directory. All exceptions are swallowed, and nothing is written if
     * insert returns null.
     */
    public static void saveSignImage(Context context, String fileName, Bitmap bmp) {
        try {
            // 获取 ContentResolver
            ContentResolver contentResolver = context.getContentResolver();
            // 设置图片信息
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            //如果是android 10及以上
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,Environment.DIRECTORY_DCIM+"/");
            }else {
                contentValues.put(MediaStore.Images.ImageColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName).getPath());
            }
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            // 图片的完整的外部 Uri(content://)
            Uri uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
            );
            // 将图片保存到 系统共享库
            if (uri != null){
                // 获取文件输出流
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                if (outputStream != null){
                    // Quality 90 applies to the JPEG written straight into the stream of the new
                    // MediaStore entry.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Computed once when the class loads, and null if the conversion throws. modifyFileContent
     * parses it as an int for getZodiac.
     */
    private static String year;

    static {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The current date in the device zone is formatted as year-month-day before the
        // conversion.
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        try {
            year = ChinaDate.solarToLunar(dateStr, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are written back with no separator between them, because readLine strips line breaks.
     * The source asset itself is never changed.
     */
    public static void modifyFileContent(Context context, String fileUrl, List<String> keyWordList, Map<String, List<String>> linkedHashMap, Map<String, String> otherMap) {
        List<String> resultList = new ArrayList<>(400);
        try (InputStreamReader r = new InputStreamReader(context.getResources().getAssets().open(fileUrl));
             BufferedReader br = new BufferedReader(r)) {
            String line = "";
            while ((line = br.readLine()) != null) {
                for (int i = 0; i < keyWordList.size(); i++) {
                    // Keywords are tested in list order, each followed by the full-width colon
                    // "：". Each match replaces the whole line, so a later keyword is tested
                    // against the rebuilt line. Values are joined with commas: ["A","B"] gives
                    // "k：A,B".
                    if (line.contains(keyWordList.get(i) + "：")) {
                        List<String> keywordValues = linkedHashMap.get(keyWordList.get(i));
                        StringBuilder resultStr = new StringBuilder();
                        for (int j = 0; j < keywordValues.size(); j++) {
                            resultStr.append(keywordValues.get(j));
                            if (j < keywordValues.size() - 1) {
                                resultStr.append(",");
                            }
                        }
                        line = "<p class=\"stress \">" + keyWordList.get(i) + "：" + resultStr.toString() + "</p>";
                    }
                }
                // Only the first matching key in the map's iteration order is used, and the
                // rebuilt line uses an ASCII ": " rather than the full-width colon.
                for (String s : otherMap.keySet()) {
                    if (line.contains(s + "：")) {
                        line = "<p class=\"stress \">" + s + ": " + otherMap.get(s) + "</p>";
                        break;
                    }
                }
                // Every occurrence of the fixed year literal is replaced with year.
                if (line.contains("2021")) {
                    line = line.replace("2021", year);
                }
                if (line.contains("(农历")) {
                    int index = line.indexOf("(农历");
                    String pre = line.substring(0, index);
                    // The marker is three characters long, so index + 4 also drops the one
                    // character right after it, and the zodiac takes its place: "(农历X年)" becomes
                    // "(农历" + zodiac + "年)".
                    String test = line.substring(index + 4);
                    line = pre + "(农历" + getZodiac(Integer.parseInt(year)) + test;
                }
                resultList.add(line);
            }
            r.close();
            br.close();
            // The copy keeps the asset's relative name under getExternalCacheDir(). The output
            // stream overwrites any existing content.
            File file = new File(context.getExternalCacheDir(), fileUrl);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            for (int i = 0; i < resultList.size(); i++) {
                String newStr = resultList.get(i);
                byte[] bytes = newStr.getBytes(StandardCharsets.UTF_8);
                fos.write(bytes);
            }
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getZodiac(int year) {
        // Maps the remainder of year by 12 onto a fixed cycle that starts at "猴" for 0, so 16
        // gives 4 and "鼠". A negative year not divisible by 12 gives a negative remainder and so
        // "".
        switch (year % 12) {
            case 0:
                return "猴";
            case 1:
                return "鸡";
            case 2:
                return "狗";
            case 3:
                return "猪";
            case 4:
                return "鼠";
            case 5:
                return "牛";
            case 6:
                return "虎";
            case 7:
                return "兔";
            case 8:
                return "龙";
            case 9:
                return "蛇";
            case 10:
                return "马";
            case 11:
                return "羊";
            default:
                return "";
        }
    }
}
