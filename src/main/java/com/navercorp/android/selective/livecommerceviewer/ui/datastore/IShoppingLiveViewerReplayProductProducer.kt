package com.navercorp.android.selective.livecommerceviewer.ui.datastore

/**
 * The replay product view model's side of the data store: the replay's data, and the player
 * position it seeks to when a product's replay time is picked.
 */
interface IShoppingLiveViewerReplayProductProducer : IShoppingLiveViewerReplayDataStore,
    IShoppingLiveViewerPlayerEventProducer
