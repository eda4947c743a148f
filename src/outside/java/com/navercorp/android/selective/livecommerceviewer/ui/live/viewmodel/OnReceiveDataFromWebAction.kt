/*
 * Handles a JSON string sent from the web layer. It logs the string, parses it with Gson into a
 * ShoppingLiveViewerWebDataResult, and routes it to one view model handler chosen by its type
 * flags.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal class OnReceiveDataFromWebAction(
    private val webJsonString: String,
    private val model: ShoppingLiveViewerLiveViewModel,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke() {
        ShoppingLiveViewerLogger.debug(
            ShoppingLiveViewerLiveViewModel.TAG,
            "ShoppingLiveViewerLiveViewModel > onReceiveDataFromWeb > webJsonString : $webJsonString"
        )

        // A new Gson is built on each call. Malformed JSON makes fromJson throw, and nothing in
        // this method catches it.
        Gson().fromJson(webJsonString, ShoppingLiveViewerWebDataResult::class.java)
            .apply {
                // Flags are checked in this order and only the first true one is acted on. If none
                // is set, the parsed data is dropped. Only agreement data receives the callback.
                if (isAgreement) {
                    model.agreementHelper().onWebDataReceived(this, callback)
                } else if (isWebMessage) {
                    model.handleWebMessage(this)
                } else if (isNavigation) {
                    model.handleNavigation(this)
                } else if (isBenefitBanner) {
                    model.liveProducer.updateWebData(this)
                }
            }
    }
}
