package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The short clip's alarm view model's side of the data store: the clip's data and the alarm setters.
 */
interface IShoppingLiveViewerShortClipAlarmProducer : IShoppingLiveViewerShortClipDataStore, IShoppingLiveViewerFullTypeCommonAlarmProducer
