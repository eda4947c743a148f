/*
 * Write side for flags that every viewer type shares; only the orientation change suspends.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerCommonProducer {
    fun setChatEnabled(value: Boolean)
    suspend fun changeOrientation(isLandscape: Boolean)
    fun setSeekBarEnabled(value: Boolean)
    fun setPipEnabled(value: Boolean)
    fun setOverlayVisible(value: Boolean)
}
