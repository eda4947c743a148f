/*
 * Carries a share-rebate socket message and the sharer's nickname, and builds heads-up text from
 * them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.socket

import android.text.SpannableStringBuilder

import com.navercorp.android.selective.livecommerceviewer.tools.extension.toBoldSpannable

data class ShoppingLiveSessionIoShareRebateResult(
    val message: String?,
    val nickname: String?,
) {

    /**
     * Rebuilt on every read; a null message or nickname is replaced with an empty string before
     * calling toBoldSpannable.
     */
    val headsUpMessage: SpannableStringBuilder
        get() = message.orEmpty().toBoldSpannable(nickname.orEmpty())
}
