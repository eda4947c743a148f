/*
 * Suspending writes for the shadow: visibility, a single ratio, and a pair of floats for its size.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.datastore

interface IShoppingLiveViewerFullTypeShadowEventProducer {
    suspend fun showShadow(value: Boolean)
    suspend fun setShadowRatio(value: Float)
    suspend fun setShadowSize(value: Pair<Float, Float>)
}
