/*
 * Turns a notification-preference response into menu view state. The preference string is parsed
 * into a type. Each known type yields a state that shows the three option rows and unsubscribe,
 * with only the matching row checked and selected. Any other type shows just the setting and
 * unsubscribe entries.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.channel

import android.view.View
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribedChannelNotifyResponse

fun SubscribedChannelNotifyResponse.toSubscribedChannelNotify(): SubscribedChannelNotify {
    // Null or unrecognized preference strings parse to DISABLED and land in the else branch.
    return when (SubscribedChannelNotifyType.stringToType(notificationPreference)) {
        // For example, "ONLY_DAYTIME" shows all three rows but checks only the daytime row,
        // leaving allCheckVisibility and nonCheckVisibility at GONE.
        SubscribedChannelNotifyType.ONLY_DAYTIME -> {
            SubscribedChannelNotify().apply {
                this.type = SubscribedChannelNotifyType.ONLY_DAYTIME
                isNotifySetting = true
                allVisibility = View.VISIBLE
                onlyDaytimeVisibility = View.VISIBLE
                onlyDaytimeCheckVisibility = View.VISIBLE
                onlyDaytimeIsSelected = true
                noneVisibility = View.VISIBLE
                unsubscribeVisibility = View.VISIBLE
            }
        }
        SubscribedChannelNotifyType.NONE -> {
            SubscribedChannelNotify().apply {
                this.type = SubscribedChannelNotifyType.NONE
                isNotifySetting = true
                allVisibility = View.VISIBLE
                onlyDaytimeVisibility = View.VISIBLE
                noneVisibility = View.VISIBLE
                nonCheckVisibility = View.VISIBLE
                noneIsSelected = true
                unsubscribeVisibility = View.VISIBLE
            }
        }
        SubscribedChannelNotifyType.ALL -> {
            SubscribedChannelNotify().apply {
                this.type = SubscribedChannelNotifyType.ALL
                isNotifySetting = true
                allVisibility = View.VISIBLE
                allCheckVisibility = View.VISIBLE
                allIsSelected = true
                onlyDaytimeVisibility = View.VISIBLE
                noneVisibility = View.VISIBLE
                unsubscribeVisibility = View.VISIBLE
            }
        }
        else -> {
            // The type stays DISABLED and isNotifySetting stays false from the defaults, so only
            // the setting and unsubscribe entries become visible.
            SubscribedChannelNotify().apply {
                settingVisibility = View.VISIBLE
                unsubscribeVisibility = View.VISIBLE
            }
        }
    }
}
