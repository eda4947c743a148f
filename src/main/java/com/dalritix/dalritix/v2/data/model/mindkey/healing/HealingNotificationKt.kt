/*
 * Builds the weekday label text for healing notifications and converts stored notification
 * entities into HealingNotification models. A day counts as scheduled when its stored send time is
 * positive. Neither conversion passes a display text, so both rely on the model's default, which
 * reads the global application context.
 */
package com.dalritix.dalritix.v2.data.model.mindkey.healing

import android.content.Context

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity

fun getDisplayDaysText(context: Context, vararg selectedDays: Boolean): String {
    // When every flag is true the everyday string is returned; an empty vararg also passes all and
    // gives that string.
    if (selectedDays.all { it }) {
        return context.getString(R.string.mind_key_healing_notification_everyday)
    }

    // Otherwise selected labels are joined in argument order with no separator, so Mon and Wed
    // true gives the Mon label then the Wed label; none selected gives an empty string.
    return selectedDays.mapIndexed { index, isSelected ->
        if (isSelected) {
            convertIndexToDaysText(context, index)
        } else {
            ""
        }
    }.joinToString(separator = "")
}

// index 0 is Monday, 6 is Sunday
private fun convertIndexToDaysText(
    context: Context,
    index: Int
): String {
    // An index outside 0 to 6 maps to an empty label, so any extra flags add nothing.
    return when (index + 1) {
        1 -> context.getString(R.string.mind_key_healing_notification_mon)
        2 -> context.getString(R.string.mind_key_healing_notification_tue)
        3 -> context.getString(R.string.mind_key_healing_notification_wed)
        4 -> context.getString(R.string.mind_key_healing_notification_thu)
        5 -> context.getString(R.string.mind_key_healing_notification_fri)
        6 -> context.getString(R.string.mind_key_healing_notification_sat)
        7 -> context.getString(R.string.mind_key_healing_notification_sun)
        else -> ""
    }
}

/**
 * The entity's seq becomes the id, and selection always starts cleared.
 */
fun MindKeyHealingNotificationEntity.toHealingNotification(): HealingNotification {
    return HealingNotification(
        id = seq,
        name = name,
        time = fastestTime,
        isEmpty = false,
        isTurnedOn = isTurnedOn,
        isSelected = false,
        isSendOnMon = timeToSendOnMon > 0,
        isSendOnTue = timeToSendOnTue > 0,
        isSendOnWed = timeToSendOnWed > 0,
        isSendOnThu = timeToSendOnThu > 0,
        isSendOnFri = timeToSendOnFri > 0,
        isSendOnSat = timeToSendOnSat > 0,
        isSendOnSun = timeToSendOnSun > 0
    )
}

/**
 * Same mapping as above, except the caller's id replaces seq.
 */
fun MindKeyHealingNotificationEntity.toHealingNotification(id: Long): HealingNotification {
    return HealingNotification(
        id = id,
        name = name,
        time = fastestTime,
        isEmpty = false,
        isTurnedOn = isTurnedOn,
        isSelected = false,
        isSendOnMon = timeToSendOnMon > 0,
        isSendOnTue = timeToSendOnTue > 0,
        isSendOnWed = timeToSendOnWed > 0,
        isSendOnThu = timeToSendOnThu > 0,
        isSendOnFri = timeToSendOnFri > 0,
        isSendOnSat = timeToSendOnSat > 0,
        isSendOnSun = timeToSendOnSun > 0
    )
}
