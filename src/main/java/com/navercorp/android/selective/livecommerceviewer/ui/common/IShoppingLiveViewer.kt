package com.navercorp.android.selective.livecommerceviewer.ui.common

/**
 * Lets a host set a viewer's top and bottom dp values, its page-selected state and its exposure
 * ratio.
 */
interface IShoppingLiveViewer {
    fun setTopBottomDp(topDp: Int, bottomDp: Int)
    fun setPageSelected(isPageSelected: Boolean)
    fun setExposureRatio(exposureRatio: Float)
}
