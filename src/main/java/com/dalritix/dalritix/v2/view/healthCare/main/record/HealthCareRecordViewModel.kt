/*
 * Decides what the health-care record web screen shows from the network status, emitting view
 * events on the main dispatcher.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.record

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class HealthCareRecordViewModel : BaseViewModel() {
    fun loadUrl(isNetworkStatus: NetworkUtils.NetworkStatus) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // NONE sends only the error flag set to true; any other status clears the error UI
            // first and then requests the fixed record URL.
            when (isNetworkStatus) {
                NetworkUtils.NetworkStatus.NONE -> viewEvent(Event.ShowNetworkErrorUI(true))
                else -> {
                    viewEvent(Event.ShowNetworkErrorUI(false))
                    viewEvent(Event.LoadWebUrl(UrlUtils.HEALTH_CARE_RECORD_URL))
                }
            }
        }
    }

    interface Event {
        data class LoadWebUrl(val url: String): Event
        data class ShowNetworkErrorUI(val isNotConnected: Boolean): Event
    }
}
