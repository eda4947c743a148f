/*
 * Sends the given agreement keys to the repository as an update, spreading the array into vararg
 * arguments.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

private suspend fun requestNoneNaverAuthTypeAgreementUpdate(
    model: ShoppingLiveViewerReplayViewModel,
    agreementKeys: Array<out String>,
) {
    model.getRepository().updateAgreements(*agreementKeys)
}
