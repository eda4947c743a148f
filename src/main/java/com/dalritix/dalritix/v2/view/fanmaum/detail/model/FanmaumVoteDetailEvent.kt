/*
 * Lists the dialog requests for the vote detail screen; because the class is sealed, an exhaustive
 * when over it must cover all four subclasses.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail.model

import com.dalritix.dalritix.v2.data.model.fanmaum.SellingTicketInfo
import com.dalritix.dalritix.v2.view.fanmaum.common.model.FanmaumVoteInfo
import com.dalritix.util.network.model.Error

sealed class FanmaumVoteDetailEvent {
    data class ShowTicketListDialog(
        val voteInfo: FanmaumVoteInfo,
        val myCash: Int,
        val tickets: List<SellingTicketInfo>
    ) : FanmaumVoteDetailEvent()

    /**
     * Same payload as ShowFanmaumErrorDialog; only the subclass tells a handler which of the two
     * dialogs to show.
     */
    data class ShowErrorDialog(
        val error: Error
    ) : FanmaumVoteDetailEvent()

    data class ShowFanmaumErrorDialog(
        val error: Error
    ) : FanmaumVoteDetailEvent()

    data class ShowBuySuccessDialog(
        val startName: String,
        val voteCount: Int
    ) : FanmaumVoteDetailEvent()
}
