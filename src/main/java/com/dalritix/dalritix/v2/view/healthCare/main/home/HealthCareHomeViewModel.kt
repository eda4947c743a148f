/*
 * Picks what the health-care home screen shows from the current network status and emits it as
 * one-shot view events.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.home

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class HealthCareHomeViewModel : BaseViewModel() {

    sealed interface Event {
        data class LoadWebUrl(val url: String) : Event
        data class ShowNetworkErrorUI(val isNotConnected: Boolean) : Event
    }

    fun loadUrl(isNetworkStatus: NetworkUtils.NetworkStatus) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // NONE shows only the error UI; any other status first hides the error, then emits the
            // home URL to load, so the error view is cleared before loading starts.
            when(isNetworkStatus) {
                NetworkUtils.NetworkStatus.NONE -> viewEvent(Event.ShowNetworkErrorUI(true))
                else -> {
                    viewEvent(Event.ShowNetworkErrorUI(false))
                    viewEvent(Event.LoadWebUrl(UrlUtils.HEALTH_CARE_HOME_URL))
                }
            }
        }
    }
}
