/*
 * One-off effects the view model posts: open the web view, or show a dialog that carries the
 * availability data.
 */
package com.dalritix.dalritix.view.raffle.lotto.detail

import com.dalritix.dalritix.v2.data.model.lotto.shinhan.ShinhanEventAvaliable

sealed class ShinhanEventEffect {
    object ShowWebView : ShinhanEventEffect()
    data class ShowAlreadyDialog(val data: ShinhanEventAvaliable) : ShinhanEventEffect()
}
