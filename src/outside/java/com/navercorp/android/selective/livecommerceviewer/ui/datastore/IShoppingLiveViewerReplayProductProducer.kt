package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The replay product view model's side of the data store: the replay's data.
 */
interface IShoppingLiveViewerReplayProductProducer : IShoppingLiveViewerReplayDataStore
