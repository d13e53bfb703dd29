/*
 * Draws a football lineup onto a canvas as one drawable: a court image scaled to the screen width,
 * then for each player a round avatar, name, shirt-number badge and icons for the first recorded
 * incident. The constructor pre-scales the incident icons and a 40dp default avatar, then init
 * sizes the court from the screen width and the court image's aspect ratio. setData gives every
 * player the default avatar and starts one Glide request per player; each finished request swaps
 * in the real image and calls invalidateSelf so draw repaints. textPaint is the TextView's own
 * paint object and is reconfigured repeatedly inside draw.
 */
package com.ld.sport.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ld.sport.R;
import com.ld.sport.config.Constant;
import com.ld.sport.http.bean.fb.LineupEventBean;
import com.ld.sport.http.bean.fb.PlayerLineupBean;
import com.ld.sport.ui.utils.SizeUtils;

import java.util.List;
import java.util.Objects;

public class LineupDrawable extends Drawable {

    /**
     * Players to draw; null or empty makes draw paint nothing. Glide callbacks look up entries in
     * whatever list this holds when they finish.
     */
    private List<PlayerLineupBean> lineupBeans;
    private Paint paint = new Paint();
    /**
     * Drawable size set in init: screen width minus 20dp, with height keeping the court image's
     * aspect ratio.
     */
    private int drawableWidth;
    private int drawableHeight;
    /**
     * Full-resolution court image, stretched to the bounds rectangle in draw.
     */
    private Bitmap bigBgBitmap;
    /**
     * Default avatar scaled to 40dp square; its width and height also set the avatar rectangle for
     * every player, even after a real image arrives.
     */
    private Bitmap defaultBitmap;
    private int cellWidth, cellHeight;
    private int textShowWidth;//昵称最大宽度
    private boolean isDrawn;
    private Context context;
    private final String baseUrl = "http://cdn.sportnanoapi.com/football/player/";

    // 默认球员图片的原始尺寸
    private final int originalWidth;
    private final int originalHeight;
    /**
     * Incident icons keyed by their drawable resource id, filled by getBitmap from the
     * constructor.
     */
    private SparseArray<Bitmap> bitMaps = new SparseArray<>();
    private int[] resArray = new int[]{R.drawable.change_up, R.drawable.change_down, R.drawable.yellow_card_pic, R.drawable.red_card_pic, R.drawable.two_yellows_and_one_red, R.drawable.goal_pic, R.drawable.own_goal, R.drawable.penalty_kick};
    private TextPaint textPaint;


    /**
     * Icons and defaultBitmap must exist and textPaint must be assigned before init, because init
     * reads defaultBitmap's height and sets the text size on textPaint. The first two icons are
     * scaled to 5x9dp and the rest to 12x12dp, in resArray order.
     */
    public LineupDrawable(Context context, TextView textView) {
        this.context = context;
        int[] widthList = new int[]{SizeUtils.dp2px(context, 5), SizeUtils.dp2px(context, 5), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12)};
        int[] heightList = new int[]{SizeUtils.dp2px(context, 9), SizeUtils.dp2px(context, 9), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12), SizeUtils.dp2px(context, 12)};
        for (int i = 0; i < resArray.length; i++) {
            getBitmap(resArray[i], widthList[i], heightList[i]);
        }
        textShowWidth = SizeUtils.dp2px(context, 80);
        // A bounds-only decode reads the image size without allocating pixels, so the scale to
        // 40dp can be computed before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.player_default, options);
        options.inJustDecodeBounds = false;
        originalHeight = options.outHeight;
        originalWidth = options.outWidth;

        float widthScale = (float) SizeUtils.dp2px(context, 40) / originalWidth;
        float heightScale = (float) SizeUtils.dp2px(context, 40) / originalHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.player_default, options);
        defaultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Log.i("sfg", "width:" + defaultBitmap.getWidth() + ",height:" + defaultBitmap.getHeight());

        textPaint = textView.getPaint();
        init();
    }

    /**
     * 得到指定宽度和高度的Bitmap
     */
    private void getBitmap(int res, int desireWidth, int desireHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(context.getResources(), res, options);
        options.inJustDecodeBounds = false;
        float widthScale = desireWidth * 1.0f / options.outWidth;
        float heightScale = desireHeight * 1.0f / options.outHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res, options);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitMaps.put(res, bitmap);
    }

    /**
     * Sets the drawable size and bounds and prepares the text paint for drawing. Example: 1080px
     * screen at 3x density gives width 1080-60=1020; a 750x1000 court image has ratio 0.75, so
     * height is 1020/0.75=1360.
     */
    private void init() {
        //获取整个lineup背景宽度高度
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.lineup_court, options);
        int width = SizeUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 20);
        int height = (int) (width / ((float) options.outWidth / options.outHeight));
        drawableWidth = width;
        drawableHeight = height;

        //获取整个lineup背景Bitmap
        options.inJustDecodeBounds = false;
        bigBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lineup_court, options);

        Rect rect = new Rect();
        textPaint.setTextSize(SizeUtils.sp2px(context, 10));
        textPaint.getTextBounds("乌拉", 0, 2, rect);
        textPaint.setColor(Color.WHITE);


        // A cell is the avatar height plus the height of a two-character sample at 10sp plus 5dp,
        // and is as wide as the name limit.
        cellHeight = defaultBitmap.getHeight() + rect.height() + SizeUtils.dp2px(context, 5);
        cellWidth = textShowWidth;

        setBounds(0, 0, width, height);
    }

    /**
     * Expects a non-null list. Every player first gets the default avatar so draw has an image
     * before any network result; the loads start afterwards.
     */
    public void setData(List<PlayerLineupBean> lineupBeans) {
        this.lineupBeans = lineupBeans;
        for (int i = 0; i < this.lineupBeans.size(); i++) {
            this.lineupBeans.get(i).setBitmap(defaultBitmap);
        }
        for (int i = 0; i < this.lineupBeans.size(); i++) {
            getRealBitmap(this.lineupBeans.get(i));
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Returning here skips the court background too, so an empty lineup draws nothing at all.
        if (lineupBeans == null || lineupBeans.isEmpty()) {
            return;
        }
        paint.setColor(Color.BLACK);

        Rect bounds = getBounds();
        canvas.drawBitmap(bigBgBitmap, null, bounds, paint);

        //绘制每个球员
        int rectWidth = defaultBitmap.getWidth() * 2 / 3;
        for (int i = 0; i < lineupBeans.size(); i++) {
            // Reset each pass because the previous player's badge left paint semi-transparent and
            // textPaint at 8sp, centre-aligned.
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(SizeUtils.sp2px(context, 10));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.WHITE);

            PlayerLineupBean playerLineupBean = lineupBeans.get(i);
            List<LineupEventBean> lineupEventBeans = playerLineupBean.getIncidents();
            String name = Objects.equals(Constant.LANGUAGE, "zh_CN") ? playerLineupBean.getName() : playerLineupBean.getName_en();

            //左上角图片左边x的坐标
            int imgLeftX = (int) (playerLineupBean.getX() / 100f * drawableWidth) - defaultBitmap.getWidth() / 2;
            int imgTopY = (int) (playerLineupBean.getY() / 200f * drawableHeight) - defaultBitmap.getWidth();

            Rect rect = new Rect(imgLeftX, imgTopY, imgLeftX + defaultBitmap.getWidth(), imgTopY + defaultBitmap.getHeight());
            // Only the first incident in the list affects the icons and time drawn.
            if (lineupEventBeans != null && !lineupEventBeans.isEmpty()) {
                int time = 0;
                Log.i("ffd", "incidents");
                LineupEventBean eventsBean = lineupEventBeans.get(0);
                Bitmap replaceBitmap = null;
                Bitmap firstLeftBitmap = null;
                Bitmap firstRightBitmap = null;
                //下场
                if (eventsBean.getOut_player() != null && Objects.equals(eventsBean.getOut_player().getId(), playerLineupBean.getId())) {
                    replaceBitmap = bitMaps.get(R.drawable.change_down);

                }
                // Checked after the substitution-off test, so if a player is both the outgoing and
                // incoming player the up arrow wins.
                if (eventsBean.getIn_player() != null && Objects.equals(eventsBean.getIn_player().getId(), playerLineupBean.getId())) {
                    //上场
                    replaceBitmap = bitMaps.get(R.drawable.change_up);
                }

                // Goal types get an icon at the avatar's lower right; card types get one at its
                // upper left. Other type codes add no icon.
                if (eventsBean.getType() == 1) {
                    //入球
                    firstRightBitmap = bitMaps.get(R.drawable.goal_pic);
                } else if (eventsBean.getType() == 8) {
                    //点球
                    firstRightBitmap = bitMaps.get(R.drawable.penalty_kick);
                } else if (eventsBean.getType() == 17) {
                    //乌龙球
                    firstRightBitmap = bitMaps.get(R.drawable.own_goal);
                } else if (eventsBean.getType() == 3) {
                    //黄牌
                    firstLeftBitmap = bitMaps.get(R.drawable.yellow_card_pic);
                } else if (eventsBean.getType() == 4) {
                    //红牌
                    firstLeftBitmap = bitMaps.get(R.drawable.red_card_pic);
                } else if (eventsBean.getType() == 15) {
                    //两黄一红
                    firstLeftBitmap = bitMaps.get(R.drawable.two_yellows_and_one_red);
                }

                if (firstLeftBitmap != null) {
                    canvas.drawBitmap(firstLeftBitmap, null, new Rect(imgLeftX - defaultBitmap.getWidth() / 3, imgTopY - SizeUtils.dp2px(context, 4), imgLeftX - defaultBitmap.getWidth() / 3 + SizeUtils.dp2px(context, 12), imgTopY - SizeUtils.dp2px(context, 4) + SizeUtils.dp2px(context, 12)), paint);
                    // time shifts the substitution text left by 12sp so it does not overlap the
                    // card icon drawn on the same side.
                    time += SizeUtils.sp2px(context, 12);
                }
                if (firstRightBitmap != null) {
                    //右下角画图标
                    canvas.drawBitmap(firstRightBitmap, null, new Rect(imgLeftX + defaultBitmap.getWidth() - SizeUtils.dp2px(context, 5), imgTopY + defaultBitmap.getHeight() - SizeUtils.dp2px(context, 12), imgLeftX + defaultBitmap.getWidth() - SizeUtils.dp2px(context, 5) + SizeUtils.dp2px(context, 12), imgTopY + defaultBitmap.getHeight() - SizeUtils.dp2px(context, 12) + SizeUtils.dp2px(context, 12)), paint);
                }
                if (replaceBitmap != null) {
                    //左边画换人时间和图标
                    String text = eventsBean.getTime() + "'";
                    Rect textBound = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), textBound);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    // Offset from the vertical centre of the text to its baseline, computed from
                    // the font metrics.
                    float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                    // Text ends just left of the avatar (and of any card icon), with the
                    // substitution arrow drawn 1 to 5dp further left of it.
                    canvas.drawText(text, 0, text.length(), imgLeftX - time - textBound.width(), imgTopY + textBound.height() - distance, textPaint);
                    //画图片
                    canvas.drawBitmap(replaceBitmap, null, new Rect(imgLeftX - time - textBound.width() - SizeUtils.dp2px(context, 5), imgTopY - SizeUtils.dp2px(context, 5), imgLeftX - time - textBound.width() - SizeUtils.dp2px(context, 1), imgTopY + SizeUtils.dp2px(context, 5)), paint);
                }


            }

            // White disc under the avatar, so transparent parts of the image show white.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(imgLeftX + defaultBitmap.getWidth() / 2, imgTopY + defaultBitmap.getWidth() / 2, defaultBitmap.getWidth() / 2, paint);

            //绘制图片
            paint.setColor(Color.BLACK);
            // The circle drawn in this offscreen layer acts as a mask: with SRC_IN the player's
            // image keeps only the pixels inside it, and restoring composites the round result
            // onto the court.
            int imageLayer = canvas.saveLayer(new RectF(rect), paint);// 创建新的图层，并保存之前的图层信息到一个集合里面
            canvas.drawCircle(imgLeftX + defaultBitmap.getWidth() / 2, imgTopY + defaultBitmap.getWidth() / 2, defaultBitmap.getWidth() / 2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(lineupBeans.get(i).getBitmap(), null, rect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(imageLayer);// 恢复之前的图层


            //绘制名称
            canvas.save();
            StaticLayout staticLayout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The name wraps at textShowWidth (80dp) and is centred under the avatar using the
                // smaller of its measured width and that limit, 2dp below the avatar.
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(name, 0, name.length(), textPaint, textShowWidth);
                staticLayout = builder.build();
            } else {
                staticLayout = new StaticLayout(name, textPaint, textShowWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
            }
            int textWith = (int) textPaint.measureText(name, 0, name.length());
            canvas.translate(imgLeftX + defaultBitmap.getWidth() / 2 - (Math.min(textWith, textShowWidth) / 2), imgTopY + defaultBitmap.getHeight() + SizeUtils.dp2px(context, 2));
            staticLayout.draw(canvas);
            canvas.restore();

            //绘制圆形背景和号码
            paint.setColor(Color.parseColor("#80000000"));
            paint.setStyle(Paint.Style.FILL);
            // The badge circle's right edge touches the avatar's left edge, vertically centred on
            // the avatar.
            canvas.drawCircle(imgLeftX - rectWidth / 2, imgTopY + defaultBitmap.getHeight() / 2, rectWidth / 2, paint);
            int number = playerLineupBean.getShirt_number();
            String showNumber = String.valueOf(number);
            // Same object as textPaint, so the 8sp size and centre alignment set here stay in
            // effect until the next loop pass resets them.
            TextPaint textNumberPaint = textPaint;
            textNumberPaint.setTextSize(SizeUtils.sp2px(context, 8));
            Rect numberRect = new Rect();
            textNumberPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = textNumberPaint.getFontMetrics();
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            // Adding the centre-to-baseline offset to the avatar's vertical midpoint centres the
            // number in the badge.
            float baseLine = imgTopY + defaultBitmap.getHeight() / 2 + distance;
            textNumberPaint.getTextBounds(showNumber, 0, showNumber.length(), numberRect);
            canvas.drawText(showNumber, 0, showNumber.length(), imgLeftX - rectWidth / 2, baseLine, textNumberPaint);

        }
    }

    /**
     * 请求真实图片
     */
    public void getRealBitmap(PlayerLineupBean playerLineupBean) {
        Glide.with(context)
                .asBitmap()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .load(baseUrl + playerLineupBean.getLogo())
                .override(SizeUtils.dp2px(context, 40), SizeUtils.dp2px(context, 40))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Matches by shirt number and Chinese name, updating only the first hit;
                        // if setData has since replaced the list, the matching entry in the new
                        // list gets the image.
                        for (int i = 0; i < lineupBeans.size(); i++) {
                            if (playerLineupBean.getShirt_number() == lineupBeans.get(i).getShirt_number() && Objects.equals(playerLineupBean.getName(), lineupBeans.get(i).getName())) {
                                lineupBeans.get(i).setBitmap(resource);
                                invalidateSelf();

                                break;
                            }

                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * 0 corresponds to PixelFormat.UNKNOWN.
     */
    @Override
    public int getOpacity() {
        return 0;
    }

}
