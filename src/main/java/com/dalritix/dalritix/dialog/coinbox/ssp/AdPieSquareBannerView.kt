/*
 * A square native-ad view for the AdPie SDK. Every constructor inflates the square layout, builds
 * a NativeAd bound to that layout's view ids, and adds the inflated view as its only child. Only
 * the slot-id constructor supplies a slot id and listener; the others create the ad with both
 * null. Callers then drive the ad through loadAd and destroy.
 */
package com.dalritix.dalritix.dialog.coinbox.ssp

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.gomfactory.adpie.sdk.NativeAd
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder

@SuppressLint("ViewConstructor")
class AdPieSquareBannerView : ConstraintLayout {
    private var adPieNative: NativeAd? = null
    private var adListener: NativeAd.AdListener? = null
    private var slotId: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initView()
    }

    /**
     * The fields are assigned before initView, so initAd reads them when it creates the NativeAd.
     */
    constructor(context: Context, slotId: String, adListener: NativeAd.AdListener) : super(context) {
        this.slotId = slotId
        this.adListener = adListener
        initView()
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_square_adpie, this, false)
        initAd()
        addView(view)
    }

    fun loadAd() {
        adPieNative?.loadAd()
    }

    fun destroy() {
        adPieNative?.destroy()
    }

    /**
     * Every id given to the binder must exist in layout_square_adpie, the same layout that
     * initView inflates.
     */
    private fun initAd() {
        val viewBinder = NativeAdViewBinder.Builder(R.layout.layout_square_adpie)
            .setIconImageId(R.id.ivIcon)
            .setTitleId(R.id.tvTitle)
            .setDescriptionId(R.id.tvDescription)
            .setMainId(R.id.mavMain)
            .setCallToActionId( R.id.bAction)
            .setOptOutId(R.id.ivInfo)
            .build()

        adPieNative = NativeAd(context, viewBinder).apply {
            setSlotId(slotId)
            setAdListener(adListener)
        }
    }
}
