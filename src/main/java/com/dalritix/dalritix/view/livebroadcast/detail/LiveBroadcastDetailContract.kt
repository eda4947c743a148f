/*
 * Defines the MVP pair for the broadcast detail screen. The Presenter loads the detail and sets or
 * removes its notification, and the View shows the result through setData, setNotification or the
 * error methods.
 */
package com.dalritix.dalritix.view.livebroadcast.detail

import com.dalritix.dalritix.view.BaseContract
import com.dalritix.util.network.model.LiveBroadcastDetail

/**
 * 라이브 방송 상세보기 MVP Contract
 */
interface LiveBroadcastDetailContract
{
    interface View : BaseContract.View
    {
        fun setData(info: LiveBroadcastDetail.DetailInfo)
        fun setNotification(id: String, isSet:Boolean)
        fun setNotificationView(flag: Int)
        fun showErrorToast(message: String)
        fun showErrorView()
    }

    interface Presenter : BaseContract.Presenter<View>
    {
        fun loadLiveBroadcastDetailInfo(id: String)
        fun setNotification(id: String)
        fun deleteNotification(id: String)
    }
}
