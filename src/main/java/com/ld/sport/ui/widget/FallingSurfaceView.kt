/*
 * A render thread runs while the surface exists. Each pass of its loop may spawn a packet, moves
 * every packet down by its own speed, drops those below the bottom, clears and redraws the
 * surface, then sleeps 16 ms. packets and speeds are parallel lists kept index-aligned, and both
 * the render loop and the touch handler change or read them only while holding the packets lock.
 * surfaceCreated starts the thread, and surfaceDestroyed clears running and waits for the thread
 * to end.
 */
package com.ld.sport.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.util.Random

/**
 * Red-packet rain drawn on a transparent surface: packets fall from random places at random speeds
 * while the surface exists. Tapping a packet removes it and calls the red click listener.
 */
class FallingSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs), SurfaceHolder.Callback, Runnable {
    private val packets = ArrayList<RectF>()
    /**
     * speeds[i] is the step of packets[i] in pixels per frame; every add and removeAt touches both
     * lists together.
     */
    private val speeds = ArrayList<Float>()
    private val random = Random()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private val packetWidth = 40 * density
    private val packetHeight = 54 * density
    private var onRedClickListener: (() -> Unit)? = null
    /**
     * Written by the surface callbacks and read by the render thread, so it is volatile to make
     * the stop visible to the loop.
     */
    @Volatile
    private var running = false
    private var thread: Thread? = null

    init {
        // The surface goes above the window, and the translucent format lets cleared pixels show
        // the window beneath.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    fun setOnRedClickListener(listener: () -> Unit) {
        onRedClickListener = listener
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        running = true
        thread = Thread(this).apply { start() }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        running = false
        // join blocks until the loop next checks running and returns, so the surface is not drawn
        // on after this callback.
        thread?.join()
        thread = null
    }

    override fun run() {
        var frame = 0
        while (running) {
            synchronized(packets) {
                // A new packet every 12 frames (about five a second at 60 fps).
                if (frame++ % 12 == 0 && width > packetWidth) {
                    // left lies between 0 and width - packetWidth, so the packet fits across the
                    // view; it starts just above the top edge, from top -packetHeight down to 0.
                    val left = random.nextFloat() * (width - packetWidth)
                    packets.add(RectF(left, -packetHeight, left + packetWidth, 0f))
                    // Speed is 4 to 9 times density per frame, e.g. 8 to 18 px on a density-2
                    // screen.
                    speeds.add((4 + random.nextInt(6)) * density)
                }
                // Walking the lists backwards lets removeAt(i) run without skipping the next
                // packet.
                for (i in packets.indices.reversed()) {
                    packets[i].offset(0f, speeds[i])
                    if (packets[i].top > height) {
                        packets.removeAt(i)
                        speeds.removeAt(i)
                    }
                }
            }
            // lockCanvas returns null when the surface is not available, and that ends the loop.
            val canvas = holder.lockCanvas() ?: break
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                synchronized(packets) {
                    for (rect in packets) {
                        paint.color = Color.parseColor("#E8342E")
                        canvas.drawRoundRect(rect, 6 * density, 6 * density, paint)
                        paint.color = Color.parseColor("#FFD24C")
                        canvas.drawCircle(rect.centerX(), rect.top + rect.height() * 0.4f, rect.width() / 4, paint)
                    }
                }
            } finally {
                // Posting in finally releases the locked canvas even if drawing throws.
                holder.unlockCanvasAndPost(canvas)
            }
            Thread.sleep(16)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN counts as a tap; returning true for every event keeps the gesture
        // coming to this view.
        if (event.action != MotionEvent.ACTION_DOWN) return true
        var hit = false
        synchronized(packets) {
            // indexOfLast picks the newest of any overlapping packets, which is drawn last and so
            // shows on top.
            val i = packets.indexOfLast { it.contains(event.x, event.y) }
            if (i >= 0) {
                packets.removeAt(i)
                speeds.removeAt(i)
                hit = true
            }
        }
        if (hit) onRedClickListener?.invoke()
        return true
    }
}
