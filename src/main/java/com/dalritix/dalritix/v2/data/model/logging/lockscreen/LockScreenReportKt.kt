/*
 * Converts a lock-screen report into its stored entity, copying each field and setting the expiry
 * date two weeks after the report's own date.
 */
@file:JvmName("LockScreenReportKt")

package com.dalritix.dalritix.v2.data.model.logging.lockscreen

import com.dalritix.dalritix.v2.data.db.logging.lockscreen.LockScreenReportEntity

fun LockScreenReport.toLockScreenReportEntity(
): LockScreenReportEntity = LockScreenReportEntity(
    date = date,
    type = type,
    count = count,
    expiryDate = date.plusWeeks(2)
)
