/*
 * Handles the live-broadcast watching dialog. A non-negative click opens that broadcast's detail
 * in the fragment, while a negative click does nothing.
 */
package com.dalritix.dalritix.view.cpq.list

import com.dalritix.dalritix.dialog.livebroadcast.LiveBroadcastInduceWatchingDialog
import com.dalritix.util.network.model.LiveBroadcastCurrently

class CpqQuizListInduceWatchingClickListener(
    private val fragment: CpqQuizListFragment,
    private val findLiveInfo: LiveBroadcastCurrently.LiveInfo
) : LiveBroadcastInduceWatchingDialog.OnClickListener {

    override fun onClick(isNegative: Boolean) {
        if (!isNegative) {
            // The broadcast is stored on the fragment before navigation, so the fragment's
            // liveInfo matches the detail it opens.
            fragment.liveInfo = findLiveInfo
            fragment.moveLiveBroadcastDetail(findLiveInfo)
        }
    }
}
