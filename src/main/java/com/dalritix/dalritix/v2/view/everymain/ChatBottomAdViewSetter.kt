/*
 * Function object that passes each ad order to the activity's chat-bottom ad view setter.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainAdOrder

internal class ChatBottomAdViewSetter(private val activity: EveryMainActivity) :
    (EveryMainAdOrder) -> Unit {
    override fun invoke(overlayLive: EveryMainAdOrder) {
        activity.setChatBottomAdView(overlayLive)
    }
}
