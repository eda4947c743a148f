package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The short clip's coupon view model's side of the data store: the clip's data and the coupon requests.
 */
interface IShoppingLiveViewerShortClipCouponProducer : IShoppingLiveViewerShortClipDataStore, IShoppingLiveViewerFullTypeCommonCouponProducer
