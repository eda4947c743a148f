/*
 * Contract for a product module: show or dismiss with a label, start, stop.
 */
package com.navercorp.android.selective.livecommerceviewer.productmodule

interface IShoppingLiveViewerProductModule {
    fun show(reason: String)
    fun dismiss(from: String)
    fun start()
    fun stop()
}
