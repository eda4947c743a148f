/*
 * Sends UI events to each registered UiEventListener. As a CopyOnWriteArraySet it ignores
 * duplicate listeners and iterates over a snapshot, so a listener can unregister during dispatch.
 */
package com.naver.prismplayer.ui.listener

import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

class UiEventDispatcher : CopyOnWriteArraySet<UiEventListener>() {

    fun onClick(event: ClickEvent) = dispatch {
        it.onClick(event)
    }

    fun onClick(view: View, type: Int, extra: Any? = null) {
        onClick(ClickEvent(view, type, extra))
    }

    fun dispatch(block: (UiEventListener) -> Unit) {
        forEach(block)
    }
}
