/*
 * A square native-ad view for the Momento SDK. Building one first makes sure the SDK is
 * initialized once per process. If no phone id is stored yet, it also registers the device phone
 * number when one can be read. It then binds the inflated layout's view ids into a MomentoNative
 * and adds the layout as the only child. loadAd and destroy forward to that ad.
 */
package com.dalritix.dalritix.dialog.coinbox.ssp

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption
import com.veldatra.services.nativead.MomentoNative
import com.veldatra.services.nativead.common.NativeViewBinder
import com.veldatra.services.nativead.common.OnAdNativeListener

@SuppressLint("ViewConstructor")
class MomentoSquareBannerView : ConstraintLayout {
    private var momentoNative: MomentoNative? = null
    private var adListener: OnAdNativeListener? = null
    private var unitId: String? = null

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
     * The fields are set before initView, so MomentoNative is created with this unit id and
     * listener. The other constructors pass null for both.
     */
    constructor(context: Context, unitId: String, adListener: OnAdNativeListener) : super(context) {
        this.unitId = unitId
        this.adListener = adListener
        initView()
    }

    fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_square_momento, this, false)
        initAd(view)
        addView(view)
    }

    fun loadAd() {
        momentoNative?.loadAd()
    }

    fun destroy() {
        momentoNative?.destroy()
    }

    private fun initAd(view: View) {
        // Because of the isInitialized guard, the debug flag and browser options come only from
        // the first view built; later views reuse that setup.
        if (!Momento.isInitialized()) {
            Momento.setDebugMode(Utils.isDebug())
            Momento.initialize(
                context,
                MomentoInitializeOption.Builder()
                    .setTargetBrowser(
                        "com.android.chrome",
                        "com.sec.android.app.sbrowser"
                    )
                    .setIgnoredBrowser("com.nhn.android.search")
                    .build()
            )
        }
        // If Utils.getPhoneNumber returns null, nothing is registered, and the check runs again
        // when the next view is built.
        if (!Momento.isPhoneIdExisted()) {
            Utils.getPhoneNumber(context)?.let {
                Momento.setPhoneNumber(context, it.countryCode, it.number)
            }
        }

        // The binder receives the inflated view itself, before initView adds that view to this
        // layout.
        val nativeViewBinder: NativeViewBinder = NativeViewBinder.Builder(view)
            .titleTextViewId(R.id.tvTitle)
            .logoImageId(R.id.ivIcon)
            .mainImageId(R.id.ivMain)
            .textTextViewId(R.id.tvDescription)
            .callToActionButtonId(R.id.tvButton)
            .adInfoImageId(R.id.ivInfo)
            .build()

        momentoNative = MomentoNative(context, unitId, adListener, null).apply {
            this.setNativeViewBinder(nativeViewBinder)
        }
    }
}
