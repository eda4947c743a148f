/*
 * A square native-ad view for the ExelBid SDK. Construction inflates a layout whose root must be a
 * ClickInterceptorLayout and binds its view ids into an ExelBidNative. It optionally routes
 * intercepted clicks to a caller's listener, then adds the layout as the only child. The caller
 * calls loadAd first and show afterwards.
 */
package com.dalritix.dalritix.dialog.coinbox.ssp

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.lockscreen.main.ClickInterceptorLayout
import com.onnuridmc.exelbid.ExelBidNative
import com.onnuridmc.exelbid.common.NativeAsset
import com.onnuridmc.exelbid.common.NativeViewBinder
import com.onnuridmc.exelbid.common.OnAdNativeListener

@SuppressLint("ViewConstructor")
class ExelBidSquareBannerView : ConstraintLayout {
    private var exelBidNative: ExelBidNative? = null
    private var adListener: OnAdNativeListener? = null
    private var unitId: String? = null
    private var interceptClickListener: OnClickListener? = null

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
     * The fields are set before initView, so initAd sees the unit id, ad listener and click
     * interceptor. The other constructors leave all three null.
     */
    constructor(context: Context, unitId: String, adListener: OnAdNativeListener, interceptClickListener: OnClickListener) : super(context) {
        this.unitId = unitId
        this.adListener = adListener
        this.interceptClickListener = interceptClickListener
        initView()
    }

    fun initView() {
        // The cast throws ClassCastException if the layout's root is not a ClickInterceptorLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_square_exelbid, this, false) as ClickInterceptorLayout
        initAd(view)
        addView(view)
    }

    fun loadAd() {
        exelBidNative?.loadAd()
    }

    fun show() {
        exelBidNative?.run {
            // Skips the SDK call while isReady is false, so calling show before the ad is ready
            // has no effect.
            if (isReady) {
                show()
            }
        }
    }

    private fun initAd(view: ClickInterceptorLayout) {
        val nativeViewBinder: NativeViewBinder = NativeViewBinder.Builder(view)
            .mainImageId(R.id.ivImage)
            .titleTextViewId(R.id.tvTitle)
            .adInfoImageId(R.id.tvInfo)
            .iconImageId(R.id.ivIcon)
            .callToActionButtonId(R.id.tvButton)
            .textTextViewId(R.id.tvDescription)
            .build()

        // Installed only when the four-argument constructor supplied a listener; otherwise no
        // intercept listener is set on the layout.
        interceptClickListener?.run {
            view.setOnInterceptClickListener(this)
        }

        exelBidNative = ExelBidNative(context, unitId, adListener).apply {

            this.setNativeViewBinder(nativeViewBinder)
            this.setRequiredAsset(arrayOf(
                NativeAsset.TITLE,
                NativeAsset.MAINIMAGE,
                NativeAsset.CTATEXT,
                NativeAsset.ICON,
                NativeAsset.MAINIMAGE,
                NativeAsset.DESC
            ))
        }
    }
}
