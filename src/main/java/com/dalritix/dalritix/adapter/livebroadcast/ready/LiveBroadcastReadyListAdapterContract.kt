/*
 * Adapter contract types that add nothing to the base Model and View contracts.
 */
package com.dalritix.dalritix.adapter.livebroadcast.ready

import com.dalritix.dalritix.base.BaseAdapterContract

interface LiveBroadcastReadyListAdapterContract {

    interface Model : BaseAdapterContract.Model {
    }

    interface View : BaseAdapterContract.View {

    }
}
