/*
 * Kinds of replay polling events passed to the manager's callback.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

enum class ShoppingLiveViewerReplayPollingType {
    DURATION_TIME
}
