/*
 * Abstract base that gives subclasses an optional nullable comment number and message.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.chat

abstract class ShoppingLiveBaseCommentResult(
    val commentNo: Long? = null,
    val message: String? = ""
)
