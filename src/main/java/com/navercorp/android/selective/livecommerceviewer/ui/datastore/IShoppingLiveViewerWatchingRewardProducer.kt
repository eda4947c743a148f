/*
 * Declares one setter for watching reward text on a live data store.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerWatchingRewardProducer : IShoppingLiveViewerLiveDataStore {

    /**
     * 시청시간 적립 텍스트 설정
     */

    fun setWatchingRewardText(value: String)
}
