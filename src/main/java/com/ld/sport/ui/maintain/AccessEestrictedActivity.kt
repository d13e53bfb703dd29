/*
 * Shows a blocked-access screen with the IP and country taken from the launching Intent's "ip" and
 * "country" extras, plus two localized tip lines. When ImageUrlUtils.getLogoUrl calls back, a
 * theme color picks Constants.logoUrl or Constants.nightLogoUrl. That address is loaded into
 * iv_logo, as a PictureDrawable if it looks like SVG and normally otherwise. The customer-service
 * button opens CustomerServiceActivity.
 */
package com.ld.sport.ui.maintain

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ld.sport.R
import com.ld.sport.config.Constants
import com.ld.sport.ui.base.BaseActivity
import com.ld.sport.ui.language.LanguageManager
import com.ld.sport.ui.me.invite.CustomerServiceActivity
import com.ld.sport.ui.utils.ImageUrlUtils
import com.ld.sport.ui.utils.svg.SvgSoftwareLayerSetter

class AccessEestrictedActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).reset().statusBarDarkFont(true).transparentNavigationBar().init()

        setContentView(R.layout.activity_access_restricted)
        // A missing extra gives null, which TextView shows as empty text, so the screen still
        // opens without "ip" or "country".
        findViewById<TextView>(R.id.tv_id).text = intent.getStringExtra("ip")
        findViewById<TextView>(R.id.tv_country).text = intent.getStringExtra("country")

        // Both tips come from LanguageManager rather than Resources.getString, joined by a newline
        // so they show as two lines.
        findViewById<TextView>(R.id.tv_tips).text = LanguageManager.getString(R.string.universal_access_tip1) + "\n" + LanguageManager.getString(R.string.universal_access_tip2)
        ImageUrlUtils.getLogoUrl(this) {
            // getColor returns ARGB and parseColor("#ffffff") gives opaque white 0xFFFFFFFF. Only
            // an exactly opaque white value picks the day logo; any other resolved color, black
            // included, picks nightLogoUrl.
            if (resources.getColor(R.color.color_ffffff_000000) == Color.parseColor("#ffffff")) {
                // This is a case-insensitive substring test anywhere in the address, so
                // ".../Logo.SVG" and ".../svg/logo.png" both take the PictureDrawable branch.
                if (Constants.logoUrl.lowercase().contains("svg")) {
                    Glide.with(this)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.logoUrl).into(findViewById(R.id.iv_logo))
                } else {
                    Glide.with(this).load(Constants.logoUrl).into(findViewById(R.id.iv_logo))
                }
            } else {
                if (Constants.nightLogoUrl.lowercase().contains("svg")) {
                    Glide.with(this)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgSoftwareLayerSetter()).load(Constants.nightLogoUrl).into(findViewById(R.id.iv_logo))
                } else {
                    Glide.with(this).load(Constants.nightLogoUrl).into(findViewById(R.id.iv_logo))
                }
            }
        }

        findViewById<TextView>(R.id.tv_customer_service).setOnClickListener {
            startActivity(Intent(this, CustomerServiceActivity::class.java))
        }
    }

}
