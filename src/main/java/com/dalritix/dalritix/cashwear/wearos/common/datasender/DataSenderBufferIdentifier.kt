/*
 * Pairs a resend buffer in minutes with the preference key storing the last send time and that
 * time's format.
 */
package com.dalritix.dalritix.cashwear.wearos.common.datasender

enum class DataSenderBufferIdentifier(
    val bufferMinute: Int,
    val preferenceKey: String,
    val dateTimeFormat: String = "yyyy-MM-dd HH:mm:ss"
) {
    LOCK_SCREEN(
        bufferMinute = 60,
        preferenceKey = "LAST_LOCK_SCREEN_SEND_WEAR_DATA_TIME"
    ),

    NO_BUFFER(
        bufferMinute = 0,
        preferenceKey = "NOTHING"
    )
}
