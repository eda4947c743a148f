package com.dalritix.dalritix.view.livebroadcast.ready

import com.dalritix.util.network.model.LiveBroadcastReadyList

/**
 * The upcoming live broadcasts list: the presenter loads it, turns a broadcast's notification on
 * or off and keeps the local alarm of each; the view shows the list, its empty and error states.
 */
interface LiveBroadcastReadyListContract {

    interface View {
        fun showEmptyBroadcastView()
        fun setListData(list: ArrayList<LiveBroadcastReadyList.ReadyInfo>)
        fun showErrorView()
        fun showErrorToast(message: String?)
    }

    interface Presenter {
        val view: View
        fun loadList()
        fun setNotification(id: String)
        fun deleteNotification(id: String)
        fun saveAlarmInfoDB(requestCode: Int, action: String, content: String, date: String, id: String, episodeId: String)
        fun deleteAlarmInfoDB(requestCode: Int)
    }
}
