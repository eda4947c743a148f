/*
 * A native ad slot that loads AdMob native ads for one ad unit and binds each loaded ad's
 * headline, body, icon, call-to-action and media into an inflated NativeAdView chosen by size. The
 * init block builds an AdLoader once, and every loadAd() reuses it; each loaded ad replaces and
 * destroys the previous one before being bound. In fallback mode, inflation waits until an ad
 * arrives, so the layout can depend on that ad's assets. A FIFO of request timestamps pairs
 * responses with requests for the debug listener, and destroy() switches the view into a state
 * where late ads are discarded.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.coerceStringParamsToMaxLength
import com.dalritix.dalritix.v2.util.ad.AdDebugEventListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.collections.ArrayDeque

class AdMobNativeAdView @JvmOverloads constructor(
    context: Context,
    private val adKey: String,
    private val size: AdmobNativeSize = AdmobNativeSize.HEIGHT_100,
    private val enableFallbackLayout: Boolean = false,
    private var listener: AdListener?,
    private var adDebugEventListener: AdDebugEventListener? = null
) : FrameLayout(context)
{
    /**
     * Null after destroy(), which turns later loadAd() calls into no-ops.
     */
    private var adLoader: AdLoader? = null
    private var nativeAd: NativeAd? = null
    private var adView: NativeAdView? = null
    /**
     * Checked when an ad arrives, so a response landing after destroy() is released instead of
     * bound.
     */
    private var isDestroyed = false
    /**
     * Only changes in fallback mode and only selects a different layout for HEIGHT_100; other
     * sizes ignore it.
     */
    var layoutType = AdmobNativeLayoutType.V1
        private set
    private var onEssentialAssetMissed: ((bundle: Bundle) -> Unit)? = null
    /**
     * Start times of pending loads, oldest first; loadAd() appends and each success or failure
     * pops one. For loads at 1000 and 1500 ms, the first response is reported with 1000.
     */
    private val requestTime = ArrayDeque<Long>()

    enum class AdmobNativeSize { HEIGHT_100, HEIGHT_80, HEIGHT_50, HEIGHT_32 }

    enum class AdmobNativeLayoutType { V1, V2 }

    init
    {
        // In fallback mode nothing is inflated yet, because the layout choice needs the loaded
        // ad's icon and body.
        if (!enableFallbackLayout)
        {
            initView()
        }
        initAdLoader()
    }

    private fun initView()
    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        adView = when (size)
        {
            // HEIGHT_32 is inflated against this parent, so its XML root keeps its layout
            // attributes; the others get no parent, so addView applies the FrameLayout's default
            // params.
            AdmobNativeSize.HEIGHT_32 -> inflater?.inflate(getLayoutId(), this, false) as? NativeAdView
            else -> inflater?.inflate(getLayoutId(), null) as? NativeAdView
        }
        addView(adView)
    }

    private fun initAdLoader()
    {
        val builder = AdLoader.Builder(context, adKey)
            .forNativeAd { ad ->
                requestTime.removeFirstOrNull()?.let {
                    // The timestamp is popped before the destroyed check, so the queue stays in
                    // step even for discarded ads.
                    val source = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName?.replace(" (bidding)", "")
                    adDebugEventListener?.onResponse(source.orEmpty(), it)
                }

                if (isDestroyed){
                    ad.destroy()
                    return@forNativeAd
                }
                // The previous ad is destroyed before replacement so only one NativeAd is held at
                // a time.
                nativeAd?.destroy()
                nativeAd = ad

                if(enableFallbackLayout)
                {
                    // Runs after nativeAd is assigned, because resolveLayoutType reads the new
                    // ad's icon and body. The previous ad's view is taken out and released first.
                    adView?.let { removeView(it); it.destroy() }
                    initView()
                }

                bindAdView(ad)
            }
            .withAdListener(
                object : AdListener()
                {
                    override fun onAdLoaded()
                    {
                        listener?.onAdLoaded()
                    }

                    override fun onAdClicked()
                    {
                        listener?.onAdClicked()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError)
                    {
                        // A failed load drops its timestamp without reporting it, keeping later
                        // successes paired with the right request.
                        requestTime.removeFirstOrNull()
                        listener?.onAdFailedToLoad(error)
                    }
                }
            )

        // Null for the larger sizes, which keeps the SDK's default AdChoices placement.
        getNativeAdOptions()?.let { builder.withNativeAdOptions(it) }

        adLoader = builder.build()
    }

    private fun getLayoutId(): Int
    {
        if(enableFallbackLayout)
        {
            // Side effect: getLayoutId also updates the public layoutType from the current
            // nativeAd.
            layoutType = resolveLayoutType()
        }

        return when (size)
        {
            AdmobNativeSize.HEIGHT_100 ->
            {
                when (layoutType)
                {
                    AdmobNativeLayoutType.V1 -> R.layout.layout_native_banner_100_admob

                    AdmobNativeLayoutType.V2 -> R.layout.layout_native_banner_100_admob_v2
                }
            }

            AdmobNativeSize.HEIGHT_80 -> R.layout.layout_native_banner_80_admob

            AdmobNativeSize.HEIGHT_50 -> R.layout.layout_native_banner_50_admob

            AdmobNativeSize.HEIGHT_32 -> R.layout.layout_native_banner_32_admob
        }
    }

    /**
     * V1 needs both an icon and a non-empty body; an ad missing either, or no ad at all, gets V2.
     */
    private fun resolveLayoutType(): AdmobNativeLayoutType =
        if (nativeAd?.icon != null && !nativeAd?.body.isNullOrEmpty())
        {
            AdmobNativeLayoutType.V1
        }
        else
        {
            AdmobNativeLayoutType.V2
        }

    private fun getNativeAdOptions(): NativeAdOptions?
    {
        return when (size)
        {
            AdmobNativeSize.HEIGHT_50, AdmobNativeSize.HEIGHT_32 ->
            {
                // 우측 하단 AdChoices 아이콘 배치
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                    .build()
            }

            else -> null
        }
    }

    /**
     * Each found view is both filled and registered on the NativeAdView so the SDK can track
     * clicks on it; setNativeAd runs last, after every asset view is registered.
     */
    private fun bindAdView(ad: NativeAd)
    {
        adView?.run {
            findViewById<ImageView>(R.id.iv_icon).let {
                it?.setImageDrawable(ad.icon?.drawable)
                iconView = it
            }

            findViewById<FrameLayout>(R.id.fl_cta).let {
                it?.findViewById<TextView>(R.id.tv_button)?.let { btn ->
                    btn.text = ad.callToAction
                }

                callToActionView = it
            }

            // 본문 이미지 크기를 변경하기 위해서는 MediaView의 자식 뷰를 참조해야 함
            // 이를 위해 MediaView를 현재 AdView 레이아웃에서 가져옴
            val mediaView = findViewById<MediaView>(R.id.mv_main_image)
            setMediaView(mediaView)

            // mediaView 확인
            if (mediaView == null)
            {
                // 필수애셋 누락시 개발자 확인용 번들
                handleEssentialAssetMissed(ad, null)
            }

            mediaView?.run {
                setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    // MediaView 레이아웃에서 본문 이미지를 표시하는 첫 자식 뷰만 참조
                    var isFirstChild = true

                    override fun onChildViewAdded(parent: View?, child: View?) {
                        (child as? ImageView)?.run {
                            // 뷰를 이미지 크기 비율에 따라 크기 조정
                            adjustViewBounds = true
                        }

                        // child의 우측 여백을 1px로 설정
                        child?.run {
                            with(layoutParams as FrameLayout.LayoutParams)
                            {
                                rightMargin = 1
                            }
                            // Reassigning the same params object makes the view apply the changed
                            // margin.
                            layoutParams = this.layoutParams
                        }

                        // The listener lives as long as the MediaView, so this flag limits the
                        // asset report to the first child added after binding.
                        if (isFirstChild) {
                            // 추가된 자식 뷰의 클래스 이름을 전달
                            // 이 메서드는 첫 번째 자식뷰가 붙었을 때만 실행됨
                            handleEssentialAssetMissed(ad, child?.javaClass?.name)
                            isFirstChild = false
                        }
                    }

                    override fun onChildViewRemoved(parent: View?, child: View?) {
                        // do nothing
                    }
                })
            }

            findViewById<TextView>(R.id.tv_title).let {
                it?.text = ad.headline
                headlineView = it
            }

            findViewById<TextView>(R.id.tv_description).let {
                it?.text = ad.body
                bodyView = it
            }

            setNativeAd(ad)
        }
    }

    /**
     * Reports only when a callback is set and at least one essential asset is null.
     */
    private fun handleEssentialAssetMissed(nativeAd: NativeAd, childClass: String?) {
        if (isEssentialAssetMissed(nativeAd)) {
            this.onEssentialAssetMissed?.let {
                val bundle = nativeAd.toAssetBundle(childClass)
                val coerceBundle = bundle.coerceStringParamsToMaxLength()
                it.invoke(coerceBundle)
            }
        }
    }

    /**
     * Body counts as missing only when null; an empty body passes here, unlike in
     * resolveLayoutType.
     */
    private fun isEssentialAssetMissed(ad: NativeAd) =
        ad.icon == null ||
            ad.headline == null ||
            ad.body == null ||
            ad.mediaContent?.mainImage == null ||
            ad.callToAction == null

    /**
     * Every value is a String or null, which lets getCurrentAdData read each key with getString.
     */
    private fun NativeAd.toAssetBundle(childClass: String?) =
        bundleOf(
            "supplier" to "ADMOB",
            "format" to "NATIVE",
            "title" to this.headline,
            "body" to this.body,
            "icon" to this.icon?.uri?.toString(),
            "cta" to this.callToAction,
            "mainImage" to this.mediaContent?.mainImage?.toString(),
            "hasVideoContent" to this.mediaContent?.hasVideoContent()?.toString(),
            "images" to this.images.map { it.uri?.toString() }.toString(), // List to string
            "childClass" to childClass,
            "advertiser" to this.advertiser,
            "price" to this.price,
            "responseInfo" to this.responseInfo?.toString(),
            "store" to this.store,
            "starRating" to this.starRating?.toString()
        )

    /**
     * Produces "key : value" entries separated by blank lines, with "null" for absent assets, or
     * an empty string when no ad is held.
     */
    fun getCurrentAdData(): String
    {
        val childClass = adView?.mediaView?.getChildAt(0)?.javaClass?.name // 현재 로드된 광고의 MediaView 구현 확인
        val nativeAd = nativeAd
        val bundle = nativeAd?.toAssetBundle(childClass)
        return StringBuilder().apply {
            bundle?.keySet()?.let { keySet ->
                for (key in keySet) {
                    append("$key : ${bundle.getString(key)}\n\n")
                }
            }
        }.toString()
    }

    fun loadAd()
    {
        requestTime.addLast(System.currentTimeMillis())
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * After this, loadAd() does nothing and any ad still in flight is destroyed on arrival.
     */
    fun destroy()
    {
        isDestroyed = true
        adLoader = null
        listener = null

        nativeAd?.run { destroy(); nativeAd = null }
        adView?.run { destroy(); adView = null }
    }

    /**
     * Must be set before an ad binds to receive its report; reports are not replayed.
     */
    fun setOnEssentialAssetMissed(onEssentialAssetMissed: (bundle: Bundle) -> Unit) {
        this.onEssentialAssetMissed = onEssentialAssetMissed
    }
}
