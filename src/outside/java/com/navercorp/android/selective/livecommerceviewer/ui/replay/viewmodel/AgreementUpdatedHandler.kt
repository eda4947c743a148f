/*
 * Success counterpart of the update failure handlers: on completion it hands the tag, type keys
 * and follow-up action to the agreement helper.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

/**
 * 약관 업데이트가 성공한 경우 핸들러
 */
private class AgreementUpdatedHandler(
    private val model: ShoppingLiveViewerReplayViewModel,
    private val agreementKey: String,
    private val agreementKeys: Array<out String>,
    private val onComplete: () -> Unit,
) : (Unit) -> Unit {
    /**
     * The Unit argument only satisfies the (Unit) -> Unit shape and is ignored.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        model.getAgreementHelper().onNoneNaverAuthAgreementUpdated(agreementKey, agreementKeys, onComplete)
    }
}
