/*
 * Renders a Cauly custom ad as a banner inside this FrameLayout and reports the outcome through
 * OnAdListener. loadAd inflates the ad layout, configures a CaulyCustomAd and requests ad data. On
 * load, each returned ad map is read by key and applied to the inflated image view: image,
 * click-through link, background color and impression report. The inflated view and its image view
 * are shared between loadAd and addImageView, so loadAd must run first.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.loadUrl
import com.dalritix.dalritix.util.OutLink
import com.fsn.cauly.CaulyCustomAd
import com.fsn.cauly.CaulyCustomAdListener
import com.fsn.cauly.CaulyNativeAdInfoBuilder

class CaulyBannerView(context: Context) : FrameLayout(context) {
    /**
     * Both lateinit views are assigned only in loadAd; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var adView: ImageView
    var onAdListener: OnAdListener? = null

    fun loadAd() {
        view = View.inflate(context, R.layout.layout_cauly100, null)
        adView = view.findViewById(R.id.iv_cauly_image)

        val caulyCustomAd = CaulyCustomAd(context)
        caulyCustomAd.setAdInfo(
            CaulyNativeAdInfoBuilder(DalriTixApp.string(R.string.s_cauly_lockscreen_ad_id))
                .layoutID(R.layout.layout_cauly100)
                .mainImageID(R.id.iv_cauly_image)
                .adDim("640x200")
                .build()
        )
        caulyCustomAd.setCustomAdListener(object : CaulyCustomAdListener {
            override fun onLoadedAd(isChargeableAd: Boolean) {
                val adsList = caulyCustomAd.adsList
                // adsList may be null, and then nothing is added. Each entry is read by the keys
                // "id", "image", "linkUrl" and "bg_color" as nullable strings.
                adsList?.let {
                    for (map in it) {
                        val id = map["id"] as String?
                        val imageUrl = map["image"] as String?
                        val redirectUrl = map["linkUrl"] as String?
                        val bgColor = map["bg_color"] as String?

                        addImageView(id, imageUrl, redirectUrl, bgColor, caulyCustomAd)
                    }
                }
                // onLoaded is reported even when the list was null or empty.
                onAdListener?.onLoaded(this@CaulyBannerView)
            }

            override fun onFailedAd(errCode: Int, errMsg: String) {
                onAdListener?.onFailed(errCode, errMsg)
            }

            override fun onClikedAd() {}

            override fun onShowedAd() {}
        })
        caulyCustomAd.requestAdData(4, 1)
    }

    private fun addImageView(id: String?, imageUrl: String?, redirectUrl: String?, bgColor: String?, caulyCustomAd: CaulyCustomAd) {
        imageUrl?.let {
            adView.loadUrl(imageUrl)
        }
        // The click listener is always set, but a tap does nothing when there is no link;
        // otherwise onClicked fires before the link is opened.
        adView.setOnClickListener {
            redirectUrl?.let {
                onAdListener?.onClicked()
                OutLink.start(context, redirectUrl)
            }
        }

        this.addView(view)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        bgColor?.let { this.setBackgroundColor(Color.parseColor(it)) }
        // The impression is reported with the ad's id only after its view has been attached.
        caulyCustomAd.sendImpressInform(id)
    }

    interface OnAdListener {
        fun onClicked()
        fun onFailed(errorCode: Int, errorMsg: String)
        fun onLoaded(view: CaulyBannerView)
    }
}
