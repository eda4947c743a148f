package com.navercorp.android.selective.livecommerceviewer.tools.extension

import com.airbnb.lottie.LottieAnimationView
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge

/**
 * 라이브 뱃지를 [LottieAnimationView]에 적용하는 확장 함수.
 *
 * fileName이 없으면 [LottieAnimationView.setImageResource]를,
 * 있으면 [LottieAnimationView.setAnimation] 후 재생합니다.
 *
 * @param badge   [LottieAnimationView]에 적용할 [ShoppingLiveViewerBadge]
 */
fun LottieAnimationView.applyBadge(
    badge: ShoppingLiveViewerBadge,
) {
    // Without fileName a static drawable from resId is shown. Otherwise the animation file is
    // loaded and started.
    if (badge.fileName == null) {
        setImageResource(badge.resId)
    } else {
        setAnimation(badge.fileName)
        playAnimation()
    }
    val descriptionResId = badge.contentDescription
    // contentDescription is left unchanged when the badge has none.
    if (descriptionResId != null) {
        contentDescription =
            getStringOrEmpty(descriptionResId.toInt())
    }
}

/**
 * [LottieAnimationView]를 재생하고
 * 재생시 진동에 대한 설정을 상수화하여 관리하는 함수.
 */
fun LottieAnimationView.playAnimationWithTimeout() {
    playAnimation()
    // Vibration fires right as playback starts, not when it finishes.
    context.vibrate(30L, 15)
}
