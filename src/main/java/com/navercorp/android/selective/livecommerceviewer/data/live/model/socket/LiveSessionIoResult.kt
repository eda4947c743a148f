/*
 * Pairs a url with the events to subscribe to; the events default to an empty list.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import java.util.ArrayList

data class LiveSessionIoResult(
    val subscribeEvents: ArrayList<LiveSessionIoEventType>? = ArrayList(),
    val url: String? = null,
)
