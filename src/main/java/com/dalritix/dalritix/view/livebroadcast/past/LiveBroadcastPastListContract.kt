/*
 * Defines the contract between the past-broadcast list screen and its presenter. The view receives
 * pages of results, an error state or an empty state, and the presenter loads pages from a 1-based
 * start index.
 */
package com.dalritix.dalritix.view.livebroadcast.past

import com.dalritix.dalritix.view.BaseContract
import com.dalritix.util.network.model.LiveBroadcastPastList

import java.util.ArrayList

interface LiveBroadcastPastListContract {

    interface View : BaseContract.View {
        fun setListData(list: ArrayList<LiveBroadcastPastList.PastInfo>)
        fun showErrorView()
        fun showEmptyBroadcastView()
    }

    interface Presenter : BaseContract.Presenter<View> {
        /**
         * The default of 1 means the first page, and the presenter treats an empty result at index
         * 1 as "no broadcasts" rather than as the end of the list.
         */
        fun loadList(startIndex: Int = 1)
    }
}
