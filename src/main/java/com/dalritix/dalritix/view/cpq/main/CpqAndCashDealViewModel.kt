/*
 * Turns icon clicks into one-off navigation events, each passed to viewEvent inside a coroutine
 * from launch. Search and cart URLs get openweb=true appended. entryPath is 1 for the search icon
 * tap and 0 for moveSearchPage, and -1 is the default.
 */
package com.dalritix.dalritix.view.cpq.main

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart

class CpqAndCashDealViewModel : BaseViewModel() {

    fun clickSearchIcon() {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(Event.GoToSearchPage(UrlUtils.CASH_DEAL_SEARCH_URL + "?openweb=true", 1))
        }
    }

    fun clickCashDealCartIcon() {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(Event.GoToCashDealCart(UrlUtils.CASH_DEAL_CART_URL + "?openweb=true"))
        }
    }

    fun clickCpqQuizFaqIcon() {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(Event.GoToCpqQuizFaq)
        }
    }

    fun clickCashReviewFaqIcon() {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(Event.GoToCashReviewFaq)
        }
    }

    fun moveSearchPage() {
        launch(start = CoroutineStart.DEFAULT) {
            viewEvent(Event.GoToSearchPage(UrlUtils.CASH_DEAL_SEARCH_URL + "?openweb=true", 0))
        }
    }

    /**
     * These are the events the view reacts to. The FAQ events carry no data, so they are singleton
     * objects.
     */
    sealed interface Event
    {
        // data defaults to an empty Bundle.
        data class SendFirebaseEvent(val name: String, val data: Bundle = bundleOf()) : Event

        data class GoToSearchPage(val landingUrl: String, val entryPath: Int = -1) : Event

        data class GoToCashDealCart(val cartUrl: String) : Event

        object GoToCpqQuizFaq : Event

        object GoToCashReviewFaq : Event
    }
}
