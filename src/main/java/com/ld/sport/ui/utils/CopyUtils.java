/*
 * Two unrelated helpers. One puts plain text on the system clipboard and shows a localized
 * confirmation toast. The other makes a deep copy of an object by writing it through Java
 * serialization into memory and reading it back.
 */
package com.ld.sport.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ld.sport.R;
import com.ld.sport.ui.language.LanguageManager;
import com.luck.picture.lib.tools.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CopyUtils {
    /**
     * The copy and toast happen only when the clipboard service exists; a null service copies
     * nothing and stays silent.
     */
    public static void copyData(Context mContext, String data) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("text", data));
            ToastUtils.s(mContext, LanguageManager.INSTANCE.getString(R.string.copy_successfully));
        }

    }

    /**
     * Every object reachable from t must be Serializable. Any failure while writing or reading is
     * rethrown as a plain Exception with a fixed message and no cause, and errors from closing in
     * finally are ignored.
     */
    public static <T> T copyImplSerializable(T t) throws Exception {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            // 序列化
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(t);
            bis = new ByteArrayInputStream(bos.toByteArray());
            // 反序列化
            ois = new ObjectInputStream(bis);
            return (T) ois.readObject();
        } catch (Exception e) {
            throw new Exception("对象中包含没有继承序列化的对象");
        } finally {
            try {
                bos.close();
                oos.close();
                bis.close();
                ois.close();
            } catch (Exception e) {
            }
        }
    }
}
