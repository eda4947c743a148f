/*
 * Write side for full-viewer state: category, configuration, coupon switch, user, banner and pip
 * flags. Only setCategoryOpen suspends; the rest are plain setters, and the configuration and user
 * setters accept null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.category.ShoppingLiveViewerCategoryComponentResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult

interface IShoppingLiveViewerFullTypeCommonProducer {
    fun setCategory(value: ShoppingLiveViewerCategoryComponentResult)

    fun setInitConfiguration(value: ShoppingLiveInitConfigurationResult?)

    fun setCouponEnabled(value: Boolean)

    fun setUserResult(value: ShoppingLiveViewerUserResult?)

    /**
     * Banner
     */
    fun setFullBanner(value: Boolean)

    /**
     * PIP
     */
    fun setPipMode(value: Boolean)

    suspend fun setCategoryOpen(value: Boolean)
}
