/*
 * Holds the Glide pieces that turn an SVG stream into a PictureDrawable, plus a request listener
 * that switches the target view's layer type. Every construction runs registerSvg. registerSvg
 * checks the current Glide instance and adds the decoder and transcoder only if that instance does
 * not have them yet. SVG loads therefore decode once a listener has been created before the
 * request runs.
 */
package com.ld.sport.ui.utils.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.ld.sport.ui.app.MyApplication
import java.io.IOException
import java.io.InputStream

/**
 * Listener for `Glide.with(..).as(PictureDrawable::class.java)` loads of SVG images: a Picture
 * only draws on a software layer, so the ImageView gets one when the SVG is ready and loses it
 * when the load fails. Creating the listener also registers the SVG decoding path
 * (InputStream -> SVG -> PictureDrawable, androidsvg) with Glide once.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {
    init {
        registerSvg()
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>?, isFirstResource: Boolean): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide go on to the target's own failure handling.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?, model: Any?, target: Target<PictureDrawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets the target receive the drawable as usual.
        return false
    }

    private class SvgDecoder : ResourceDecoder<InputStream, SVG> {
        /**
         * Accepts every stream, but it is only reached on decode paths that lead to SVG.
         */
        override fun handles(source: InputStream, options: Options): Boolean = true

        override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> {
            try {
                val svg = SVG.getFromInputStream(source)
                // A concrete target size replaces the document size so the picture renders at that
                // size, while SIZE_ORIGINAL keeps the SVG's own size.
                if (width != Target.SIZE_ORIGINAL) svg.documentWidth = width.toFloat()
                if (height != Target.SIZE_ORIGINAL) svg.documentHeight = height.toFloat()
                return SimpleResource(svg)
            } catch (e: SVGParseException) {
                // Parse errors become an IOException so that Glide reports them as a failed load.
                throw IOException("Cannot load SVG from stream", e)
            }
        }
    }

    private class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
            SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
    }

    companion object {
        /**
         * The Glide instance that already has the SVG path. It is compared by identity, so a new
         * Glide instance gets registered again.
         */
        private var registeredOn: Glide? = null

        /**
         * Synchronized so that two listeners built at the same time cannot register twice.
         */
        @Synchronized
        private fun registerSvg() {
            val glide = Glide.get(MyApplication.getContext())
            if (registeredOn === glide) return
            glide.registry
                .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
                .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            registeredOn = glide
        }
    }
}
