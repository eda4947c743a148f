/*
 * Groups the past-list adapter's model and view roles, adding nothing to the base adapter
 * contracts.
 */
package com.dalritix.dalritix.adapter.livebroadcast.past

import com.dalritix.dalritix.base.BaseAdapterContract

interface LiveBroadcastPastListAdapterContract {

    interface Model : BaseAdapterContract.Model {

    }

    interface View : BaseAdapterContract.View {

    }
}
