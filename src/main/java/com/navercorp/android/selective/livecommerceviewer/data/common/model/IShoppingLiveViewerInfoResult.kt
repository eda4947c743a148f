package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * The viewer info result of a live or a short clip, as the coupon and banner helpers hold it.
 */
interface IShoppingLiveViewerInfoResult
