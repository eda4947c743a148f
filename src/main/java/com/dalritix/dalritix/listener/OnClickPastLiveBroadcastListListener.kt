/*
 * Callback for opening the detail page of a past broadcast item.
 */
package com.dalritix.dalritix.listener

import com.dalritix.util.network.model.LiveBroadcastPastList

interface OnClickPastLiveBroadcastListListener {
    fun goDetailPage(pastData: LiveBroadcastPastList.PastInfo)
}
