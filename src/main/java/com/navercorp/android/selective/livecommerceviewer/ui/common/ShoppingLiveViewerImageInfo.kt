package com.navercorp.android.selective.livecommerceviewer.ui.common

/**
 * Defaults to CROP with a blur radius of 0, so callers can pass only the url.
 */
data class ShoppingLiveViewerImageInfo(
    val url: String,
    val scale: ShoppingPlayerImageScale = ShoppingPlayerImageScale.CROP,
    val blurRadiusDp: Int = 0
) {
    // CROP: 가로/세로 중 한 곳이 꽉 차고 넘치면 자름
    // FIT: 전체 이미지가 올바른 비율로 다 보여야 함(레터/필러박스 발생 가능)
    enum class ShoppingPlayerImageScale {
        CROP, FIT
    }
}
