package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The replay alarm view model's side of the data store: the replay's data and the alarm setters.
 */
interface IShoppingLiveViewerReplayAlarmProducer : IShoppingLiveViewerReplayDataStore, IShoppingLiveViewerFullTypeCommonAlarmProducer
