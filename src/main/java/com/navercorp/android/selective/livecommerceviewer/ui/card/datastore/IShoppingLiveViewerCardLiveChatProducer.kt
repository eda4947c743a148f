/*
 * Names the chat producer role of the card live store without adding any members.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.card.datastore

interface IShoppingLiveViewerCardLiveChatProducer : IShoppingLiveViewerCardLiveDataStore
