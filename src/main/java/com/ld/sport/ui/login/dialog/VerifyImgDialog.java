/*
 * Runs a slider-style image check inside a dialog. setImage decodes base64 data-URI images from
 * the request bean into bitmaps, and changeContent later sizes the views and shows one of three
 * layouts: a sliding piece, a piece rotated in place, or, for "CONCAT", three copies of the
 * cropped background in a horizontal scroll view. DragImageView reports each drag position to
 * onDragView, which records a track of nodes scaled to the server's background width and moves,
 * rotates or scrolls the picture. startVerify serializes that track, base64-encodes it and sends
 * it with the uuid and phone or account, then reports to the listener. setImage must run before
 * changeContent, and a drag must begin before verification.
 */
package com.ld.sport.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ld.sport.R;
import com.ld.sport.config.Constants;
import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ImageCapBody;
import com.ld.sport.http.bean.TrackNode;
import com.ld.sport.http.bean.VerifyBody;
import com.ld.sport.http.core.BaseResponse;
import com.ld.sport.http.core.ErrorHandleSubscriber;
import com.ld.sport.http.core.RxErrorHandler;
import com.ld.sport.ui.widget.DragImageView;
import com.luck.picture.lib.tools.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;

public class VerifyImgDialog extends Dialog implements DragImageView.OnDragViewListener, View.OnClickListener {

    private Context mContext;
    private ImageView back_img;
    private ImageView foreground_img;
    private DragImageView dragbar_img;
    private ProgressBar change_color_bar;
    /**
     * Raw bytes and decoded bitmaps of the latest images; setImage refills them and changeContent
     * displays them.
     */
    private byte[] background_img_byte_Array;
    private byte[] foreground_img_byte_array;
    private Bitmap bitmap_background;
    private Bitmap bitmap_foreground;
    private Bitmap bitmap_up;
    /**
     * Set by setImage and read by changeContent, onDragView and startVerify, so none of those may
     * run before the first setImage.
     */
    private GetVerifyImgRequestBean getVerifyImgRequestBean;
    /**
     * Drag track for the current gesture; it is cleared on each ACTION_DOWN and holds at most 500
     * nodes.
     */
    private LinkedList<TrackNode> nodeList = new LinkedList<>();
    /**
     * Created anew on each ACTION_DOWN, so startVerify and the ACTION_UP branch rely on a drag
     * having started.
     */
    private VerifyBody verifyBody;
    /**
     * Wall-clock millis of the ACTION_DOWN; each later node's time is an offset from it.
     */
    private long startTime;
    private TicketControllerLoader ticketControllerLoader;
    private OnVerifySuccessListener onVerifySuccessListener;
    /**
     * Container width captured in changeContent and used as the track length in the success ratio.
     */
    private int parent_width;
    private DecimalFormat decimalFormat = Constants.getDefaultDecimalFormat("0.0000");
    /**
     * Chooses whether startVerify sends content as the phone or as the account.
     */
    private boolean isPhoneCode;
    private String content;
    private TextView iv_refresh;
    private ImageView delete_img;
    private FrameLayout fl_layout;
    /**
     * Latest drag offset in view pixels, truncated to int.
     */
    private int x_distance;
    private TextView tv_tips_info;
    private HorizontalScrollView scrollView;
    private ImageView image_view_1;
    private ImageView image_view_2;
    private ImageView image_view_3;

    /**
     * onRefresh is called from the refresh button and when the check request fails;
     * onVerifySuccess receives the slider position as a four-decimal ratio.
     */
    public interface OnVerifySuccessListener {
        void onVerifySuccess(String successRatio);

        void onRefresh();
    }

    /**
     * Must be called before startVerify, which copies content into the request body.
     */
    public void setPhoneAndAccount(String content, boolean isPhoneCode) {
        this.content = content;
        this.isPhoneCode = isPhoneCode;
    }

    public VerifyImgDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public VerifyImgDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verify_img_dialog);
        ticketControllerLoader = TicketControllerLoader.getInstance();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width and fits
        // its content height.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.AnimBottom); //添加动画
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
        initListener();
    }

    private void initView() {
        back_img = findViewById(R.id.back_img);
        foreground_img = findViewById(R.id.foreground_img);
        iv_refresh = findViewById(R.id.iv_refresh);
        delete_img = findViewById(R.id.delete_img);
        dragbar_img = findViewById(R.id.dragbar_img);
        tv_tips_info = findViewById(R.id.tv_tips_info);
        scrollView = findViewById(R.id.scrollView);
        image_view_1 = findViewById(R.id.image_view_1);
        image_view_2 = findViewById(R.id.image_view_2);
        image_view_3 = findViewById(R.id.image_view_3);

        change_color_bar = findViewById(R.id.change_color_bar);//填充进度条
        // The progress drawable is cast to a LayerDrawable with a GradientDrawable background
        // layer and a ScaleDrawable progress layer; another layout drawable would fail these
        // casts.
        LayerDrawable layerDrawable = (LayerDrawable) change_color_bar.getProgressDrawable();
        // mutate() keeps the tint from changing the drawable state shared with other users of the
        // same resource.
        GradientDrawable backGroundGradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background).mutate();
        // Inserting "33" after the '#' adds an alpha byte, so "#1A2B3C" becomes "#331A2B3C", a
        // faint version of the theme color; this only parses when overallColor is a six-digit
        // "#RRGGBB".
        backGroundGradient.setColor(Color.parseColor(Constants.overallColor.replace("#", "#33")));
        ScaleDrawable progressGradient = (ScaleDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress).mutate();
        ((GradientDrawable) progressGradient.getDrawable()).setColor(Color.parseColor(Constants.overallColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            change_color_bar.setProgressDrawable(layerDrawable);
        } else {
            // Below Lollipop only the progress layer is set, so the faint track background is not
            // shown.
            change_color_bar.setProgressDrawable(progressGradient);
        }
        // Lets the drag bar fill the progress bar as it moves.
        dragbar_img.setProgressBar(change_color_bar);
        fl_layout = findViewById(R.id.fl_layout);

        // Posted so it runs after layout, when back_img and fl_layout have real widths; before
        // then getWidth() returns 0 and every size derived from it would be 0.
        back_img.post(new Runnable() {
            @Override
            public void run() {
                changeContent();
            }
        });
    }

    private void initListener() {
        dragbar_img.setOnDragViewListener(this);
        delete_img.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
    }

    /**
     * @param getVerifyImgSuccessBean 验证图片bean
     */
    public void setImage(GetVerifyImgRequestBean getVerifyImgSuccessBean) {
        // The view is null until onCreate runs, so the tip can only be shown once the dialog
        // exists.
        if (tv_tips_info != null) {
            tv_tips_info.setVisibility(View.VISIBLE);
        }
        this.getVerifyImgRequestBean = getVerifyImgSuccessBean;
        // Keeps the text after the first comma of a data URI such as "data:image/png;base64,....";
        // a string without a comma throws ArrayIndexOutOfBoundsException.
        background_img_byte_Array = Base64.decode(getVerifyImgSuccessBean.getCaptcha().getBackgroundImage().split(",")[1], Base64.DEFAULT);
        bitmap_background = BitmapFactory.decodeByteArray(background_img_byte_Array, 0, background_img_byte_Array.length);
        //转移动块
        if (!TextUtils.isEmpty(getVerifyImgSuccessBean.getCaptcha().getSliderImage())) {
            foreground_img_byte_array = Base64.decode(getVerifyImgSuccessBean.getCaptcha().getSliderImage().split(",")[1], Base64.DEFAULT);
            bitmap_foreground = BitmapFactory.decodeByteArray(foreground_img_byte_array, 0, foreground_img_byte_array.length);
        }
    }

    /**
     * 将bitmap 拆分上下
     *
     * @param originalBitmap 原图
     */
    private Bitmap getDoubleWidthBitmap(Bitmap originalBitmap) {
        // Only the top rows are kept: the bitmap height minus getData(). Both scale factors come
        // out equal, so the aspect ratio holds up to integer truncation. Example: a 300x200
        // bitmap, getData() 100 and a 600 px view give height 100, aspectRatio 3.0, scaledHeight
        // 200, and a scale of 2.0 on both axes.
        int height = originalBitmap.getHeight() - getVerifyImgRequestBean.getCaptcha().getData();
        // Needs back_img to be laid out; a width of 0 would give a 0 scale.
        int targetWidth = back_img.getWidth();
        float aspectRatio = originalBitmap.getWidth() * 1.0f / height;
        int scaledHeight = (int) (targetWidth * 1.0f / aspectRatio);
        // Vertical scale factor, not a height in pixels.
        float targetHeight = scaledHeight * 1.0f / height;
        Matrix matrix = new Matrix();
        //调整的大小
        matrix.postScale(targetWidth * 1.0f / originalBitmap.getWidth(), targetHeight);
        // Crops the top height rows and scales them in the same call, with filtering.
        bitmap_up = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), height, matrix, true);
        return bitmap_up;
    }

    /**
     * Call after a new setImage to redraw; posting lets it run after any pending layout pass.
     */
    public void changeImg() {
        foreground_img.post(new Runnable() {
            @Override
            public void run() {
                changeContent();
            }
        });
    }

    /**
     * 更新内容
     */
    private void changeContent() {
        // 将上一次的位置复位
        dragbar_img.resetting();
        // Clears any rotation left over from a previous "ROTATE" image.
        foreground_img.setRotation(0);
        // 背景图-拉伸模式
        ViewGroup.LayoutParams backParams = back_img.getLayoutParams();
        parent_width = fl_layout.getWidth();
        float width = back_img.getWidth();
        // Fits the background to the view width while keeping its aspect ratio: a view width of
        // 600 and a 300x150 bitmap give a height of 300.
        int newHeight = (int) (width / bitmap_background.getWidth() * bitmap_background.getHeight());
        backParams.height = newHeight;
        back_img.setLayoutParams(backParams);
        back_img.setImageBitmap(bitmap_background);
        // 调整前景图尺寸
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foreground_img.getLayoutParams();
        // The piece uses the background's scale factor, so with a factor of 600/300 = 2 a 50x50
        // slider becomes 100x100.
        if (!Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "CONCAT")) {
            params.width = (int) (width / bitmap_background.getWidth() * bitmap_foreground.getWidth());
            params.height = (int) (width / bitmap_background.getWidth() * bitmap_foreground.getHeight());
        }
        // A rotating piece is centred over the background instead of being slid.
        if (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "ROTATE")) {
            params.topMargin = (backParams.height - params.height) / 2;
            params.leftMargin = ((int) width - params.width) / 2;
        }
        if (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "CONCAT")) {
            //拆分背景图
            bitmap_up = getDoubleWidthBitmap(bitmap_background);
            scrollView.setVisibility(View.VISIBLE);
            // One params object is shared by all three copies: each is as wide as back_img and as
            // tall as the cropped strip.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(back_img.getWidth(), bitmap_up.getHeight());
            image_view_1.setLayoutParams(layoutParams);
            image_view_2.setLayoutParams(layoutParams);
            image_view_3.setLayoutParams(layoutParams);
            foreground_img.setVisibility(View.GONE);
            image_view_1.setImageBitmap(bitmap_up);
            image_view_2.setImageBitmap(bitmap_up);
            image_view_3.setImageBitmap(bitmap_up);
        } else {
            scrollView.setVisibility(View.GONE);
            // With no slider bitmap the piece's layout and visibility are left unchanged.
            if (bitmap_foreground != null) {
                foreground_img.setLayoutParams(params);
                foreground_img.setImageBitmap(bitmap_foreground);
                foreground_img.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDragView(float x, MotionEvent event) {
        // x is the drag bar's offset in view pixels from DragImageView.
        x_distance = (int) x;
        TrackNode node = new TrackNode();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press starts a fresh track and body, dropping any earlier attempt.
            nodeList.clear();
            verifyBody = new VerifyBody();
            verifyBody.setBgImageWidth(getVerifyImgRequestBean.getCaptcha().getBgImageWidth());
            verifyBody.setBgImageHeight(getVerifyImgRequestBean.getCaptcha().getBgImageHeight());
            verifyBody.setSliderImageWidth(getVerifyImgRequestBean.getCaptcha().getSliderImageWidth());
            verifyBody.setSliderImageHeight(getVerifyImgRequestBean.getCaptcha().getSliderImageHeight());
            //判断开始拖动时间戳
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            verifyBody.setStartSlidingTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            //获取按下的时间戳
            startTime = System.currentTimeMillis();
            node.setT(0L);
            // Maps the view offset to background image pixels: x 150 on a 600 px back_img with
            // bgImageWidth 300 gives 75. "ROTATE" divides by the track length (container width
            // minus the bar width) instead.
            node.setX((int) (x / (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "ROTATE") ? (fl_layout.getWidth() - dragbar_img.getWidth()) : back_img.getWidth()) * getVerifyImgRequestBean.getCaptcha().getBgImageWidth()));
            node.setY(0);
            node.setType("down");
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Milliseconds since the press.
            node.setT(System.currentTimeMillis() - startTime);
            node.setX((int) (x / (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "ROTATE") ? (fl_layout.getWidth() - dragbar_img.getWidth()) : back_img.getWidth()) * getVerifyImgRequestBean.getCaptcha().getBgImageWidth()));
            node.setY(0);
            node.setType("move");
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //结束拖动时间戳
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Relies on the ACTION_DOWN branch having created verifyBody.
            verifyBody.setEndSlidingTime(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            node.setT(System.currentTimeMillis() - startTime);
            node.setX((int) (x / (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "ROTATE") ? (fl_layout.getWidth() - dragbar_img.getWidth()) : back_img.getWidth()) * getVerifyImgRequestBean.getCaptcha().getBgImageWidth()));
            node.setY(0);
            node.setType("up");
        }
        // Once 500 nodes are stored, the oldest is dropped for each new one; for actions other
        // than down, move and up, the node is added without the fields set above.
        if (nodeList.size() >= 500) {
            nodeList.pollFirst();
            nodeList.addLast(node);
        } else {
            nodeList.addLast(node);
        }
        if (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "ROTATE")) {
            // A full track is one full turn: x_distance 250 on a 500 px track gives 0.5 and 180
            // degrees.
            float ratio = x_distance * 1.0f / (fl_layout.getWidth() - dragbar_img.getWidth());
            foreground_img.setRotation(ratio * 360);
        } else if (Objects.equals(getVerifyImgRequestBean.getCaptcha().getType(), "CONCAT")) {
            float ratio = x / back_img.getWidth();
            float width = back_img.getWidth();
            // Scrolling runs opposite to the drag: width 600 and x 150 give ratio 0.25 and scrollX
            // 450, and x 0 scrolls a full image width.
            int positionX = (int) (width * (1 - ratio));
            scrollView.setScrollX(positionX);
        } else {
            ViewGroup.MarginLayoutParams foreground_params = (ViewGroup.MarginLayoutParams) foreground_img.getLayoutParams();
            // The sliding piece follows the raw pixel offset, not the scaled image coordinate.
            foreground_params.leftMargin = x_distance;
            foreground_img.setLayoutParams(foreground_params);
        }
        // The hint disappears on the first drag event and returns on the next setImage.
        tv_tips_info.setVisibility(View.GONE);
    }

    @Override
    public void onUp() {

    }

    @Override
    public void startVerify() {
        ImageCapBody imageCapBody = new ImageCapBody();
        verifyBody.setTrackList(nodeList);
        Gson gson = new Gson();
        String json = gson.toJson(verifyBody);
        //先 base64 编码
        String base64Decode = new String(Base64.encode(json.getBytes(), Base64.NO_WRAP));
        if (isPhoneCode) {
            imageCapBody.setPhone(content);
        } else {
            imageCapBody.setAccount(content);
        }
        imageCapBody.setData(base64Decode);
        imageCapBody.setUuid(getVerifyImgRequestBean.getUuid());
        gson.toJson(imageCapBody);
        ticketControllerLoader.checkImageCap(imageCapBody).subscribe(new ErrorHandleSubscriber<BaseResponse>(RxErrorHandler.newInstance(getContext()), false) {
            @Override
            public void onError(Throwable e) {
                // On failure the message is toasted and the listener is asked to refresh.
                super.onError(e);
                ToastUtils.s(VerifyImgDialog.this.getContext(), e.getMessage());
                if (onVerifySuccessListener != null) {
                    onVerifySuccessListener.onRefresh();
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (onVerifySuccessListener != null) {
                    // Reports the bar's position as a share of the free width: left 120,
                    // parent_width 600 and a piece 100 px wide give 120 / 500 = "0.2400".
                    onVerifySuccessListener.onVerifySuccess(decimalFormat.format(dragbar_img.getLeft() * 1.0 / (parent_width - foreground_img.getWidth())));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static String getRandom(int length) {
        // Gives a number of exactly `length` digits for length 1 to 9; from 10 on, 10 * min
        // overflows int. Values below min are lifted by min, so the first digit is never 0.
        int min = (int) Math.pow(10, (length - 1));
        // nextInt draws from 0 to 10 * min - 1; for length 4 that is 0 to 9999, and draws below
        // 1000 become 1000 to 1999.
        Random rand = new Random();
        int randomNumber = rand.nextInt(10 * min);
        if (randomNumber < min) {
            randomNumber += min;
        }
        return String.valueOf(randomNumber);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon only dismisses; the refresh icon leaves fetching a new image to the
        // listener.
        if (id == R.id.delete_img) {
            dismiss();
        } else if (id == R.id.iv_refresh) {
            if (onVerifySuccessListener != null) {
                onVerifySuccessListener.onRefresh();
            }
        }
    }

    /**
     * Without a listener, refresh, success and failure reach no caller beyond the failure toast.
     */
    public void setOnVerifySuccessListener(OnVerifySuccessListener onVerifySuccessListener) {
        this.onVerifySuccessListener = onVerifySuccessListener;
    }
}
