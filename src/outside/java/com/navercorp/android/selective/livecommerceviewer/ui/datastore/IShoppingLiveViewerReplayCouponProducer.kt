package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The replay coupon view model's side of the data store: the replay's data and the coupon requests.
 */
interface IShoppingLiveViewerReplayCouponProducer : IShoppingLiveViewerReplayDataStore, IShoppingLiveViewerFullTypeCommonCouponProducer
