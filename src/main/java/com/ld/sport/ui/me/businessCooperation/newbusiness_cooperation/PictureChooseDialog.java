/*
 * Bottom-anchored dialog with three buttons: take a photo, pick an image from the gallery, or
 * cancel. Both picker buttons first close the dialog and then start PictureSelector with shared
 * title and crop styles, asking for exactly one compressed image. The result is delivered to the
 * hosting Activity under IMAGE_CODE. onCreate sets the layout and window attributes and then
 * builds the views and styles before attaching the listeners.
 */
package com.ld.sport.ui.me.businessCooperation.newbusiness_cooperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ld.sport.R;
import com.ld.sport.ui.utils.GlideEngine;
import com.ld.sport.ui.utils.SizeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

public class PictureChooseDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView take_phone;
    private TextView choose_pic;
    private TextView btn_cancel;
    /**
     * Request code passed to forResult. The hosting Activity must check for this value in its
     * result handling to receive the chosen image.
     */
    private static final int IMAGE_CODE = 9999;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;

    /**
     * The context must be an Activity, because onClick casts mContext to Activity before starting
     * the picker, and any other context throws ClassCastException.
     */
    public PictureChooseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public PictureChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picture_choose_dialog);
        // The window is stretched full width and aligned to the bottom, and uses the AnimBottom
        // animation so it opens like a bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    private void initView() {
        take_phone = findViewById(R.id.take_phone);
        choose_pic = findViewById(R.id.choose_pic);
        btn_cancel = findViewById(R.id.btn_cancel);
        // One style pair is built here and reused by both the camera and the gallery requests, so
        // the two flows look the same.
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        // 标题栏及按钮字体颜色
        mPictureParameterStyle.pictureTitleTextColor =  Color.BLACK;
        mPictureParameterStyle.pictureRightDefaultTextColor =  Color.BLACK;
        mPictureParameterStyle.pictureCompleteTextColor = Color.BLACK;
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.BLACK;

        mPictureParameterStyle.pictureTitleDownResId = R.drawable.collapsed_details_img;
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.up_arrow_img;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.back;
        // The third color is parsed from a literal, while the first two come from the color_393a3e
        // resource.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.color_393a3e),
                ContextCompat.getColor(getContext(), R.color.color_393a3e),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getContext(), R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    private void initListener() {
        take_phone.setOnClickListener(this);
        choose_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch dismisses the dialog before starting the picker, so the dialog does not stay
        // visible behind the picker screen.
        if (id == R.id.take_phone) {//拍照
            dismiss();
            PictureSelector.create((Activity) mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureStyle(mPictureParameterStyle)
                    .setPictureCropStyle(mCropParameterStyle)
                    .maxSelectNum(1)
                    .isUseCustomCamera(false)
                    .minSelectNum(1)
                    .closeAndroidQChangeWH(true)
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                    .selectionMode(1)// 单选
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isEnableCrop(false)
                    .cropImageWideHigh(SizeUtils.getScreenWidth(mContext), SizeUtils.getScreenWidth(mContext))
                    .isCompress(true)
                    .compressQuality(60)
                    .glideOverride(160, 160)
                    .withAspectRatio(1,1)
                    .hideBottomControls(true)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .isCompress(true)
                    .synOrAsy(false)
                    .compressSavePath(FileUtils.getPath())
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .isOpenClickSound(false)
                    .cutOutQuality(60)
                    .minimumCompressSize(200)
                    .forResult(IMAGE_CODE);
        } else if (id == R.id.choose_pic) {
            // 选择照片
            dismiss();
            // Opens the gallery in single-selection mode, and with single direct return set, one
            // tap finishes the selection.
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())

                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否开启自定义相机
                    .isPageStrategy(true)// 是否开启分页策略
                    .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                    .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                    .setRecyclerAnimationMode(-1)// 列表动画效果
                    .isWithVideoImage(true)// 图片和视频是否可以同选
                    .isMaxSelectEnabledMask(false)// 选择数到了最大阀值列表是否启用蒙层效果
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                    .isOriginalImageControl(false)// 是否显示原图控制按钮

                    .selectionMode(1)// 单选
                    .isSingleDirectReturn(true)// 单选模式下是否直接返回
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(false)// 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .isEnableCrop(false)// 是否裁剪
                    .isCompress(true)// 是否压缩
                    .synOrAsy(false)// 同步true或异步false 压缩
                    .compressSavePath(FileUtils.getPath())//压缩图片保存地址
                    .withAspectRatio(1, 1)
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isOpenClickSound(false)// 是否开启点击声音
                    .cutOutQuality(60)// 裁剪输出质量
                    .minimumCompressSize(200)// 小于200kb的图片不压缩
                    .forResult(IMAGE_CODE);
        } else if (id == R.id.btn_cancel) {
            // Cancel only closes the dialog and starts no picker, so nothing is delivered under
            // IMAGE_CODE.
            dismiss();
        }
    }
}
