/*
 * Holds broadcast details such as status, display type, expected start date and brand-day fields.
 * Every field is nullable, so any of them may be absent and callers must check before use.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveDisplayType

data class ShoppingLiveSessionIoBroadcastResult(
    val id: Long?,
    val title: String?,
    val redirectUrl: String?,
    val status: ShoppingLiveStatus?,
    val displayType: ShoppingLiveDisplayType?,
    val videoSaved: Boolean?,
    val expectedStartDate: String?,
    val exposeBrandDay: Boolean?,
    val brandDayUrl: String?,
    val standByVid: String?,
)
