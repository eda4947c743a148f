/*
 * Wraps an AdPie native ad in a ConstraintLayout that shows a main image, an icon, a title and a
 * description. Construction inflates the layout and creates the NativeAd with its SDK listener.
 * The caller sets an AdpieNativeAdListener and calls loadAd. When the ad loads, bindAd fills the
 * views, sends the impression report and makes the view visible. A click anywhere on the view
 * opens the ad link, sends the click report and notifies the listener. destroyAd releases the ad
 * and drops the listener.
 */
package com.dalritix.dalritix.util.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.util.GlideUtil
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdData
import com.gomfactory.adpie.sdk.nativeads.NativeAdView
import com.gomfactory.adpie.sdk.util.ReportUtil

@SuppressLint("ViewConstructor")
class AdpieNativeAdView(
    private val context: Context,
    private val unitId: String
) : ConstraintLayout(context) {

    /**
     * The view references are nullable because findViewById returns null when the inflated layout
     * lacks the id, and bindAd then skips that part.
     */
    private var mainImageView: ImageView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    interface AdpieNativeAdListener {
        /**
         * 광고 클릭 시 클릭 리포트 외 추가로 필요한 행동이 있다면 사용.
         */
        fun onAdClicked()
        fun onAdLoaded()
        fun onAdFailedToLoad(code: String)
    }

    private var nativeAd: NativeAd? = null
    private var nativeAdListener: AdpieNativeAdListener? = null

    init {
        initView()
        initNativeAd()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_native_banner_32, this, true)

        mainImageView = findViewById(R.id.iv_main_image)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        descriptionView = findViewById(R.id.tv_description)
    }

    private fun initNativeAd() {
        nativeAd = NativeAd(context, unitId, null).apply {
            setSkipDownload(true)
            setAdListener(object : NativeAd.AdListener {
                override fun onAdShown() {}

                // The SDK click callback forwards here, and the click listener set in bindAd also
                // calls onAdClicked, so the listener can hear about clicks from both paths.
                override fun onAdClicked() {
                    nativeAdListener?.onAdClicked()
                }

                override fun onAdLoaded(nativeAdView: NativeAdView?) {
                    // If the hosting Activity was destroyed before loading finished, the SDK view
                    // is destroyed and nothing is bound or reported to the listener.
                    if (context is Activity && (context as Activity).isDestroyed) {
                        nativeAdView?.destroy()
                    } else {
                        // Binding happens only when nativeAdData is non-null, but onAdLoaded is
                        // still sent when it is null.
                        nativeAdView?.nativeAdData?.let(::bindAd)
                        nativeAdListener?.onAdLoaded()
                    }
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // The SDK's integer error code reaches the listener as a string, for example 3
                    // becomes "3".
                    nativeAdListener?.onAdFailedToLoad(errorCode.toString())
                }
            })
        }
    }

    /**
     * Callbacks that arrive before a listener is set are dropped, because every callback goes
     * through nativeAdListener with a safe call.
     */
    fun setAdListener(
        adListener: AdpieNativeAdListener
    ) {
        nativeAdListener = adListener
    }

    fun loadAd() {
        nativeAd?.loadAd()
    }

    /**
     * The listener is cleared so that late SDK callbacks reach no one, but nativeAd itself keeps
     * its reference.
     */
    fun destroyAd() {
        nativeAd?.destroy()
        nativeAdListener = null
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun bindAd(adData: NativeAdData) {
        mainImageView?.let {
            GlideUtil.contextSafeGlide(context)?.load(adData.mainImageUrl)?.into(it)
        }

        iconView?.let {
            GlideUtil.contextSafeGlide(context)?.load(adData.iconImageUrl)?.into(it)
        }

        titleView?.text = adData.title

        descriptionView?.text = adData.description

        // The impression is reported each time bindAd runs, so calling it again reports it again.
        ReportUtil.sendReport("NATIVE_IMPRESSION_TAG", adData.trackingImpUrls)

        visible()

        // 클릭 트래킹 URL 호출과 랜딩 페이지 이동 처리
        setOnClickListener {
            // The landing page opens first, then the click trackers are reported, then the
            // listener is told.
            OutLink.start(context, adData.link)
            ReportUtil.sendReport("NATIVE_CLICK_TAG", adData.trackingClkUrls)
            nativeAdListener?.onAdClicked()
        }
    }
}
