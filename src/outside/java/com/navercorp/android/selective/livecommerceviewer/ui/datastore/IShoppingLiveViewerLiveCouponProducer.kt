package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The live coupon view model's side of the data store: the live's data and the coupon requests.
 */
interface IShoppingLiveViewerLiveCouponProducer : IShoppingLiveViewerLiveDataStore, IShoppingLiveViewerFullTypeCommonCouponProducer
