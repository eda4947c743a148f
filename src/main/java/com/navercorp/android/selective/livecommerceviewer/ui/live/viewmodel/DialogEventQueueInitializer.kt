/*
 * Stateless singleton factory that builds a new, empty queue of delayed dialog events each time it
 * is invoked.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.data.live.model.ShoppingLiveViewerDelayedDialogEvent
import java.util.LinkedList

internal object DialogEventQueueInitializer : () -> LinkedList<ShoppingLiveViewerDelayedDialogEvent> {

    override fun invoke(): LinkedList<ShoppingLiveViewerDelayedDialogEvent> {
        // Each call returns a distinct list, so callers never share one queue through this object.
        return LinkedList<ShoppingLiveViewerDelayedDialogEvent>()
    }
}
