/*
 * Contract linking the live-broadcast web screen to its presenter. The presenter holds the
 * broadcast's url, id, date and remaining cash and saves or reloads watch time. The view runs the
 * reward timer and shows tooltips.
 */
package com.dalritix.dalritix.view.livebroadcast.web

interface LiveBroadcastWebContract {
    interface View{
        fun startTimer(rewardTime: Long, watchedTime: Long)
        fun initViewTimeSaveTimeMillis()
        fun showTimerTooltip(tooltipMsg: String, duration: Long)
    }

    interface Presenter{
        var url: String
        var broadcastId: String
        var broadcastDate: String
        var remainingCash: Long
        fun saveLiveBroadcastViewTime(watchTime: Long)
        fun loadSavedLiveViewTime(watchedTime: Long)
    }
}
