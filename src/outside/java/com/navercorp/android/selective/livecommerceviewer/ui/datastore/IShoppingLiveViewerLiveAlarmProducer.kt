package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The live alarm view model's side of the data store: the live's data and the alarm setters.
 */
interface IShoppingLiveViewerLiveAlarmProducer : IShoppingLiveViewerLiveDataStore, IShoppingLiveViewerFullTypeCommonAlarmProducer
