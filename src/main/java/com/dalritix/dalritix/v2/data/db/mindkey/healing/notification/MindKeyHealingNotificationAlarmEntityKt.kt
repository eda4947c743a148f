/*
 * Copies seq, name and fastestTime from a notification row into an alarm row.
 */
package com.dalritix.dalritix.v2.data.db.mindkey.healing.notification

fun MindKeyHealingNotificationEntity.toAlarmEntity() = MindKeyHealingNotificationAlarmEntity(seq, name, fastestTime)
