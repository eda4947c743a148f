/*
 * Plays a looping Lottie loading animation from the bundled asset, stretched to fill its bounds
 * over a transparent background. The inflation constructors only configure it, while the
 * code-built constructor also applies the given layout params and starts playback immediately.
 */
package com.dalritix.mediation.ad.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

internal class LoadingAnimation : LottieAnimationView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    constructor(
        context: Context,
        layoutParams: FrameLayout.LayoutParams
    ) : super(context) {
        initView(layoutParams)
        playAnimation()
    }

    private fun initView(layoutParams: FrameLayout.LayoutParams? = null) {
        // Null keeps the inherited layout params, which is the path both inflation constructors
        // take.
        layoutParams?.let { this.layoutParams = it }
        setAnimation("ad_loading.json")
        // Loops until cancelled, which MediationAdView.destroyLoadingAnimation does.
        repeatCount = LottieDrawable.INFINITE
        scaleType = ImageView.ScaleType.FIT_XY
        setBackgroundColor(Color.TRANSPARENT)
    }
}
