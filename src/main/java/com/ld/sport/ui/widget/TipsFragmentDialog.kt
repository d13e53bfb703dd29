/*
 * Shows a dialog anchored to the bottom of the screen, with optional title and body text, two
 * buttons, and either a fixed image or a recoloured Lottie animation. The constructor supplies the
 * texts and the confirm callback, while ivresId and leftVisibility are read in onViewCreated and
 * so must be set before the view is created. onStart pins the window to the bottom at full display
 * width with a slide animation, and onViewCreated fills the views, wires the buttons and loads the
 * animation. Confirm runs success and then dismisses; cancel dismisses, first logging the user out
 * when isLogout is true.
 */
package com.ld.sport.ui.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieImageAsset
import com.caverock.androidsvg.SVG
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.OpenGameEventMessage
import com.ld.sport.http.socket.Sport188WSClientServer
import com.ld.sport.ui.base.BaseDialogFragment
import com.ld.sport.ui.utils.AppSPUtils
import org.greenrobot.eventbus.EventBus

/**
 * An empty left, right, title or content keeps whatever the layout defines for that view;
 * non-empty title and content are also made visible.
 */
open class TipsFragmentDialog(var title: String,var content: String,var left:String="",var right:String="",var isLogout:Boolean = false,var success:()->Unit = {}) : BaseDialogFragment() {
    var ivresId = 0
    // Applied as the cancel button's visibility at the end of onViewCreated; 0 equals
    // View.VISIBLE, so the button shows unless setLeftViewVisibility changes it.
    var leftVisibility = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NoticeDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The !! assumes the fragment is shown as a dialog; without one, this line throws.
        val mWindow: Window? = dialog!!.window
        if (mWindow != null) {
            val attributes = mWindow.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = requireActivity().windowManager.defaultDisplay.width * 1
            attributes.windowAnimations = R.style.AnimBottom
            mWindow.setBackgroundDrawableResource(R.drawable.bg_ffffff_15_top)
            mWindow.attributes = attributes
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(requireActivity(), R.layout.fragment_dialog_tips, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).reset().statusBarDarkFont(true).navigationBarDarkIcon(true)
            .fullScreen(true).init()
        if (left.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_cancle).text = left
        }
        if (right.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_confirm).text = right
        }
        if (title.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_title).text = title
            view.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }
        if (content.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_content).text = content
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            success()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // Stored user data is cleared, the flags are written, the lock is released and the
            // socket client is destroyed before OpenGameEventMessage is posted, so subscribers
            // that react to it see the logged-out state.
            if (isLogout){
                AppSPUtils.getInstance().clearUserInfo()
                AppSPUtils.getInstance().put("alreadyReceived",true)
                AppSPUtils.getInstance().put("ReveiveNextTime",false)
                Constants.locked = false
                Sport188WSClientServer.sIntance.destroy()
                EventBus.getDefault().post(OpenGameEventMessage())
            }
            dismiss()
        }
        // A non-zero id set through setIvImageResource shows a static image and hides the
        // animation; otherwise the animation is built below.
        if (ivresId != 0) {
            view.findViewById<ImageView>(R.id.iv_pic).setImageResource(ivresId)
            view.findViewById<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
            view.findViewById<LottieAnimationView>(R.id.iv).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.iv_pic).visibility = View.GONE
            view.findViewById<LottieAnimationView>(R.id.iv).visibility = View.VISIBLE
            // Recolour the SVG icon with the theme colour before handing it to the animation
            val colorHex = String.format(
                "#%06X",
                0xFFFFFF and Color.parseColor(Constants.overallColor)
            )
            // Masking with 0xFFFFFF drops the alpha byte so the colour fits the six-digit form: a
            // theme colour parsed as 0xFF1E88E5 becomes "#1E88E5", which replaces the fixed fill
            // in the markup before it is rendered to a Picture.
            val svg = SVG.getFromString(
                """<svg xmlns="http://www.w3.org/2000/svg" width="7" height="50" viewBox="0 0 7 50">
  <defs>
    <style>
      .cls-1 {
        fill-rule: evenodd;
      }
    </style>
  </defs>
  <path id="椭圆_2049" fill="#cb222f" data-name="椭圆 2049" class="cls-1" d="M1318.5,1342a3.5,3.5,0,0,1,3.5,3.5v31a3.5,3.5,0,0,1-7,0v-31A3.5,3.5,0,0,1,1318.5,1342Zm0,43a3.5,3.5,0,1,1-3.5,3.5A3.5,3.5,0,0,1,1318.5,1385Z" transform="translate(-1315 -1342)"/>
</svg>""".replace("#cb222f", colorHex)
            ).renderToPicture()
            // The bitmap takes the picture's size from the svg's width and height, and the picture
            // is drawn onto it through the canvas below.
            val bitmap: Bitmap = Bitmap.createBitmap(
                svg.width,
                svg.height,
                Bitmap.Config.ARGB_8888
            )
            // This image is always read from the night asset folder, whichever theme is active,
            // and the stream is closed once the image is decoded.
            val pngStream = (resources.assets.open("lottie/tips-night/images/img_1.png"))
            val pngBitmap = BitmapFactory.decodeStream(pngStream)
            pngStream.close()
            val canvas: Canvas = Canvas(bitmap)
            canvas.drawPicture(svg)
            // The day or night json is chosen by comparing a colour resource with white. The
            // listener then puts the two bitmaps under the keys image_0 and image_1, and if the
            // composition lacks either key the cast throws.
            LottieCompositionFactory.fromAsset(
                requireActivity(), if (requireActivity().resources.getColor(R.color.color_ffffff_000000) == Color.parseColor(
                        "#ffffff"
                    )
                ) "lottie/tips/data.json" else "lottie/tips-night/data.json"
            ).addListener { composition ->
                (composition.images["image_0"]
                        as LottieImageAsset).bitmap = bitmap
                (composition.images[("image_1")]
                        as LottieImageAsset).bitmap = pngBitmap
                // The images are attached to the composition before setComposition and
                // playAnimation run, so the animation draws the recoloured bitmaps.
                view.findViewById<LottieAnimationView>(R.id.iv)
                    .setImageAssetsFolder(
                        if (view.resources.getColor(R.color.color_ffffff_000000) == Color.parseColor(
                                "#ffffff"
                            )
                        ) "lottie/tips/data.json" else "lottie/tips-night/data.json"
                    );
                view.findViewById<LottieAnimationView>(R.id.iv)
                    .setComposition(composition);
                view.findViewById<LottieAnimationView>(R.id.iv)
                    .playAnimation();

            }
        }
        // Runs after both image branches, so the visibility is applied whichever image path was
        // taken.
        view.findViewById<TextView>(R.id.tv_cancle).visibility = leftVisibility
    }

    // Takes effect only if called before the view is created, because onViewCreated reads ivresId
    // just once.
    fun setIvImageResource(resId: Int) {
        this.ivresId = resId
    }

    // Takes effect only if called before the view is created; the value must be a View visibility
    // constant.
    fun setLeftViewVisibility(visibility: Int) {
        leftVisibility = visibility
    }

}
