/*
 * Calls the model's initIsViewNonePlayerVisible on each invocation and ignores the value.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

class CollectLatestNonNull3Action(private val model: ShoppingLiveViewerReplayViewModel) {
    suspend operator fun invoke(value: Any?) {
        model.initIsViewNonePlayerVisible()
    }
}
