/*
 * Holds the view state for a subscribed channel's notification menu as Android visibility
 * constants and selection flags, one set for each option row, plus setting and unsubscribe
 * entries.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

import android.view.View

/**
 * The defaults describe the DISABLED case with every entry hidden and nothing selected, and
 * toSubscribedChannelNotify changes only the fields that differ from this.
 */
data class SubscribedChannelNotify (
    var type: SubscribedChannelNotifyType = SubscribedChannelNotifyType.DISABLED,
    var isNotifySetting: Boolean = false,
    var allVisibility: Int = View.GONE,
    var allCheckVisibility: Int = View.GONE,
    var allIsSelected: Boolean = false,
    var onlyDaytimeVisibility: Int = View.GONE,
    var onlyDaytimeCheckVisibility: Int = View.GONE,
    var onlyDaytimeIsSelected: Boolean = false,
    var noneVisibility: Int = View.GONE,
    var nonCheckVisibility: Int = View.GONE,
    var noneIsSelected: Boolean = false,
    var settingVisibility: Int = View.GONE,
    var unsubscribeVisibility:Int = View.GONE
)
