/*
 * Names the winner adapter's Model and View roles, which add nothing beyond the base adapter
 * contract.
 */
package com.dalritix.dalritix.adapter.livebroadcast.winner

import com.dalritix.dalritix.base.BaseAdapterContract

interface LiveBroadcastWinnerListAdapterContract {
    interface Model : BaseAdapterContract.Model

    interface View : BaseAdapterContract.View
}
