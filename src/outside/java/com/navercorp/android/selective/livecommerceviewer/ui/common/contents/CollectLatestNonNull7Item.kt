/*
 * Wraps the controller in a suspend function object that submits each list it receives to
 * exhibitionLabelAdapters, so it can serve as a collectLatest action.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.submitLists

class CollectLatestNonNull7Item(
    private val controller: ShoppingLiveViewerContentsViewController
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(it: List<*>) {
        controller.exhibitionLabelAdapters.submitLists(it)
    }
}
