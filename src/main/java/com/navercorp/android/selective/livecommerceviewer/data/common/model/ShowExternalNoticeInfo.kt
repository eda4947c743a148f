/*
 * Holds a notice that must have a message, while the image and landing URLs default to null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShowExternalNoticeInfo(
    val liveId: Long?,
    val message: String,
    val imageURL: String? = null,
    val landingURL: String? = null
)
