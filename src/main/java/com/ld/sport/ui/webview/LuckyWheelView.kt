/*
 * Draws a prize wheel. The background drawable is stretched over the whole view, then each prize
 * gets a sector whose label and optional image are drawn upward from the centre after rotating the
 * canvas to that sector's middle angle. setPrizes stores the list, redraws, and starts one Glide
 * bitmap load per prize. Each result is scaled to 130 px wide, cached in imageMap under the prize
 * content and followed by another redraw. setBg replaces the default bg_prize drawable with a
 * downloaded bitmap. Labels wrap to at most two lines that each fit 80% of the sector's arc.
 */
package com.ld.sport.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ld.sport.R
import com.ld.sport.http.bean.LuckyBean
import kotlin.math.PI
import kotlin.math.min

class LuckyWheelView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 绘制文字的画笔
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Centre alignment makes the x given to drawText the middle of each line, so the label is
        // centred on the sector's axis.
        textSize = 25f
        color = resources.getColor(R.color.color_333333_ffffff)
        textAlign = Paint.Align.CENTER
    }

    // 奖品数据
    var prizeList: List<LuckyBean> = listOf()

    // 存储加载的图片
    private val imageMap = mutableMapOf<String, Bitmap?>()

    // 背景图
    private var backgroundDrawable: Drawable? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The resource drawable is shown until a setBg load completes and replaces it.
        backgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_prize)
    }

    // 设置奖品数据
    fun setPrizes(prizes: List<LuckyBean>) {
        // The list is stored and redrawn first, so labels appear at once and each image appears
        // later, when its own load finishes.
        this.prizeList = prizes
        invalidate() // 重绘
        prizes.forEach {
            Glide.with(context)
                .asBitmap()
                .load(it.img)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                    ) {
                        // The aspect ratio is kept. For example, a 260x200 image becomes 130x100.
                        val scaledBitmap = scaleBitmap(resource, 130)
                        // The cache is keyed by content, so prizes with the same text share one
                        // slot and the last load to finish wins. Old entries are never removed,
                        // but drawing only looks up the content of the current list.
                        imageMap[it.content] = scaledBitmap
                        invalidate() // 图片加载完成后重绘
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // 资源清理时的回调
                    }
                })
        }
    }

    fun setBg(prizes: String) {
        Glide.with(context).asBitmap().load(prizes).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                // The new drawable takes effect on the next onDraw, where it is stretched to the
                // view bounds.
                backgroundDrawable = BitmapDrawable(resource)
                invalidate() // 图片加载完成后重绘
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // 资源清理时的回调
            }
        })
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制背景图，填满整个View
        backgroundDrawable?.apply {
            // Bounds are reset on every draw, so the background follows any size change.
            setBounds(0, 0, width, height)
            draw(canvas)
        }

        // 获取View的半径
        val radius: Float = min(width, height) / 2f
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The background is already drawn, so an empty list still shows it. Each sector spans
        // 360/size degrees. With 8 prizes, sector i is rotated to i*45+22.5 degrees.
        if (prizeList.isEmpty()) return

        // 每个扇区的角度
        val sweepAngle = 360f / prizeList.size

        // 绘制每个扇区的文字和图片
        prizeList.indices.forEachIndexed { index, i ->
            val startAngle = index * sweepAngle

            // 保存画布状态
            canvas.save()

            // 旋转画布到当前扇区的中心位置
            canvas.rotate(
                startAngle + sweepAngle / 2,
                width / 2f,
                height / 2f
            )

            // 绘制文字
            drawPrize(
                canvas,
                rect, radius, prizeList[index]
            )


            // 恢复画布状态
            canvas.restore()
        }
    }

    /**
     * Runs in the rotated canvas frame, so "up" from the centre is the sector's axis and the label
     * sits at 0.8 radius above the centre.
     */
    private fun drawPrize(
        canvas: Canvas,
        rect: RectF,
        radius: Float,
        prize: LuckyBean
    ) {
        val centerX = width / 2
        val centerY = height / 2


        val textRadius = radius * 0.8f  // 文字绘制半径
        val angle = 360f / prizeList.size
        // Line width limit is 80% of the sector's arc at the full radius. With radius 300 and 8
        // prizes: 2π·300·45/360 ≈ 235.6, times 0.8 ≈ 188.5 px.
        val textArcLength = (2 * PI * radius * (angle / 360f)).toFloat() * 0.8f

        // 将长文本分割成多行
        val lines = mutableListOf<String>()
        var currentLine = ""
        var shouldAddEllipsis = false  // 是否需要添加省略号的标志

        // 首先取出第一行能放下的文本
        for (char in prize.content) {
            val nextText = currentLine + char
            // Characters are added while the line still fits. The isNotEmpty check keeps at least
            // one character, even if a single glyph is wider than the limit.
            if (textPaint.measureText(nextText) > textArcLength && currentLine.isNotEmpty()) {
                break
            }
            currentLine = nextText
        }
        // The first line is always added, so empty content still yields one empty line.
        lines.add(currentLine)

        // 检查是否需要截断文本
        val remainingText = prize.content.substring(currentLine.length)
        var displayText = ""
        for (char in remainingText) {
            val nextText = displayText + char
            // The second line stops at the first overflow and marks that text was cut off.
            // Anything past two lines is dropped.
            if (textPaint.measureText(nextText) > textArcLength && displayText.isNotEmpty()) {
                shouldAddEllipsis = true
                break
            }
            displayText += char
        }

        // 如果需要，添加省略号
        if (displayText.isNotEmpty()) {
            if (shouldAddEllipsis) {
                // Characters are trimmed until text plus "..." fits. This can leave only "...".
                while (textPaint.measureText(displayText + "...") > textArcLength && displayText.isNotEmpty()) {
                    displayText = displayText.dropLast(1)
                }
                lines.add(displayText + "...")
            } else {
                lines.add(displayText)
            }
        }

        val textX = centerX.toFloat()
        // textY is the baseline anchor for the label block and also the reference for the image
        // below it.
        val textY = centerY - textRadius

        // 计算所有行的总高度来垂直居中
        val lineHeight = textPaint.textSize + 8
        // With text size 25, the step is 33. Two lines give 2·33−8 = 58, so startY is textY−29 and
        // the block is centred on textY.
        val totalHeight = lines.size * lineHeight - 8
        val startY = textY - totalHeight / 2

        // 绘制每一行文字
        lines.forEachIndexed { index, text ->
            val y = startY + index * lineHeight
            canvas.drawText(text, textX, y, textPaint)
        }

        // 绘制图片
        imageMap[prize.content]?.let { originalBitmap ->
            val scale = 1.5f  // 调整缩放比例
            // Divides the cached 130 px bitmap by 1.5. For example, 130x100 becomes 86x66, and
            // this scaled copy is created on every draw.
            val scaledWidth = (originalBitmap.width / scale).toInt()
            val scaledHeight = (originalBitmap.height / scale).toInt()
            val bitmap = Bitmap.createScaledBitmap(
                originalBitmap,
                scaledWidth,
                scaledHeight,
                false
            )

            val imageX = centerX - (bitmap.width / 2)
            // The image is centred on the axis, with its top edge 10 px below textY.
            val imageY = textY + 10  // 图片位于文字中心下方10像素
            canvas.drawBitmap(bitmap, imageX.toFloat(), imageY.toFloat(), null)
        }
    }

    /**
     * Computes the height from the width ratio, so proportions are kept, and uses filtered
     * scaling.
     */
    fun scaleBitmap(originalBitmap: Bitmap, targetWidth: Int): Bitmap {
        val originalWidth = originalBitmap.width
        val originalHeight = originalBitmap.height

        // 计算等比例缩放的高度
        val targetHeight = (originalHeight * (targetWidth.toFloat() / originalWidth)).toInt()

        // 创建缩放后的Bitmap
        return Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true)
    }
}
