/*
 * Extends the base data store with what a full-screen viewer reads: coupons, category, exposure
 * and shadow ratios, pip mode, configuration, user, banner and shadow visibility. As in the base
 * store, LiveData holds observable values and the matching is-methods give the current one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import androidx.lifecycle.LiveData
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryComponentResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import kotlinx.coroutines.flow.SharedFlow

interface IShoppingLiveViewerFullDataStore: IShoppingLiveViewerDataStore {
    fun flowShowCoupon(): SharedFlow<Unit>
    fun flowCategoryOpen(): SharedFlow<Boolean>
    fun flowExposureRatio(): SharedFlow<Float>
    /**
     * The shadow's size travels as a pair of floats.
     */
    fun flowShadowRatio(): SharedFlow<Pair<Float, Float>>
    /**
     * Emits actions as lambdas for the collector to run.
     */
    fun flowPendingAction(): SharedFlow<() -> Unit>
    fun flowPipMode(): SharedFlow<Boolean>
    /**
     * Nullable, so there may be no current coupon.
     */
    fun currentCouponId(): Long?
    fun currentCategory(): ShoppingLiveViewerCategoryComponentResult

    val initConfigurationData: LiveData<ShoppingLiveInitConfigurationResult?>
    val isSwipeEnabledData: LiveData<Boolean>

    val userResultData: LiveData<ShoppingLiveViewerUserResult?>

    fun isCouponAvailable(): Boolean
    val couponAvailableData: LiveData<Boolean?>

    /**
     * Banner
     */
    val isFullBannerData: LiveData<Boolean>
    fun isFullBanner(): Boolean

    /**
     * 그림자 노출 관련
     */
    val isShadowVisibleData: LiveData<Boolean>
    fun isShadowVisible(): Boolean
}
