/*
 * Shows a service logo either as a Lottie animation loaded from a URL or as a static image. It
 * falls back to the static image when no URL is given, when the loaded composition is null, or
 * when loading fails. loadServiceLogo starts the load, and the task's success and failure
 * listeners route to playComposition or showStaticLogo. Every change to the static logo's
 * visibility also re-anchors the recommend icon's constraints, so the icon sits beside whichever
 * logo is showing. The tag and viewerId appear only in log messages.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class ShoppingLiveViewerLogoInflateHelper (
    private val tag: String,
    private val viewerId: Long,
    private val lottieSeasonalServiceLogo: LottieAnimationView,
    private val ivServiceLogo: ImageView,
    private val ivRecommend: ImageView
) {
    private fun setLottieVisible(isVisible: Boolean) {
        lottieSeasonalServiceLogo.setVisibleOrGone(isVisible)
    }

    /**
     * Points the recommend icon's start, top and bottom constraints at whichever logo is visible.
     * It uses a 10.toPx() margin beside the static logo, or a 2.toPx() margin beside the Lottie
     * view when the static logo is gone. The cast requires ivRecommend's parent to be a
     * ConstraintLayout.
     */
    private fun updateRecommendLayout(isIvServiceLogoVisible : Boolean) {
        // 서비스 로고(로티 로고 or 정적 로고) 노출에 따라 바텀쪽 아이콘 마진 세팅
        if (isIvServiceLogoVisible) {
            ivRecommend.run {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = R.id.iv_service_logo
                    topToTop = R.id.iv_service_logo
                    startToEnd = R.id.iv_service_logo
                    marginStart = 10.toPx()
                } .run {
                    // Assigning the modified params back through setLayoutParams is what requests
                    // a new layout, so the constraint change takes effect.
                    layoutParams = this
                }
            }
        } else {
            ivRecommend.run {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = R.id.lottie_seasonal_service_logo
                    topToTop = R.id.lottie_seasonal_service_logo
                    startToEnd = R.id.lottie_seasonal_service_logo
                    marginStart = 2.toPx()
                } .run {
                    layoutParams = this
                }
            }
        }
    }

    /**
     * A null URL goes straight to the static logo with no network load. Otherwise, the listeners
     * decide the logo once the Lottie task finishes.
     */
    fun loadServiceLogo(resourceUrl: String?) {
        if (resourceUrl == null) {
            showStaticLogo()
        } else {
            LottieCompositionFactory.fromUrl(lottieSeasonalServiceLogo.context, resourceUrl).also {
                it.addListener { result -> onCompositionLoaded(resourceUrl, result) }
                it.addFailureListener { throwable -> onCompositionError(throwable) }
            }
        }
    }

    /**
     * A null composition is handled the same way as a failure, and both branches return Unit.
     */
    private fun onCompositionLoaded(resourceUrl: String, result: LottieComposition?) = if (result == null) {
        showStaticLogo()
    } else {
        ShoppingLiveViewerLogger.logInfo(
            tag,
            "$tag > bindServiceLogoView::LottieTask::onSuccess ==> viewerId:$viewerId, url:$resourceUrl"
        )
        playComposition(result)
    }

    private fun onCompositionError(throwable: Throwable) {
        ShoppingLiveViewerLogger.logError(
            tag,
            "$tag > bindServiceLogoView::LottieTask::onError ==> viewerId:$viewerId, message:${throwable.message}",
            throwable
        )
        showStaticLogo()
    }

    private fun showStaticLogo() {
        setStaticLogoVisible(true)
        setLottieVisible(false)
    }

    /**
     * Hiding the static logo first re-anchors the recommend icon to the Lottie view. Playback
     * starts only after the composition is set and the view is shown.
     */
    private fun playComposition(result: LottieComposition) {
        setStaticLogoVisible(false)
        lottieSeasonalServiceLogo.setComposition(result)
        setLottieVisible(true)
        lottieSeasonalServiceLogo.playAnimation()
    }

    /**
     * Every show or hide of the static logo passes through here, which keeps the recommend icon's
     * layout in step with it.
     */
    private fun setStaticLogoVisible(isVisible: Boolean) {
        ivServiceLogo.setVisibleOrGone(isVisible)
        updateRecommendLayout(isVisible)
    }
}
