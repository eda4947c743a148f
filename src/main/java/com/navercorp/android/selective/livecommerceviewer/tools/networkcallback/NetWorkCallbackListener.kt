/*
 * Callback for network gain and loss; both methods default to no-ops.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.networkcallback

import android.net.Network

interface NetWorkCallbackListener {
    fun onNetworkAvailable(network: Network?) {}
    fun onNetworkLost(network: Network?) {}
}
