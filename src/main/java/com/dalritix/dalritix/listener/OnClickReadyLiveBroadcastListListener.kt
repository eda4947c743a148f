/*
 * Callbacks a ready-broadcast list uses to open a detail page or change an item's notification
 * value by id.
 */
package com.dalritix.dalritix.listener

import com.dalritix.util.network.model.LiveBroadcastReadyList

interface OnClickReadyLiveBroadcastListListener {
    fun goDetailPage(readyData: LiveBroadcastReadyList.ReadyInfo)
    fun setNotification(id:String,changeNotificationValue:Int)
}
