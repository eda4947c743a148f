/*
 * Decides what the health-care home web screen shows from the current network status by emitting
 * view events on the main dispatcher, and logs a fixed analytics event for random clicks.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.homt

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class HealthCareHomtViewModel : BaseViewModel() {
    fun loadUrl(isNetworkStatus: NetworkUtils.NetworkStatus) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // NONE sends only the error flag set to true; any other status first clears the error
            // UI and then asks the view to load the fixed home URL, in that order.
            when (isNetworkStatus) {
                NetworkUtils.NetworkStatus.NONE -> viewEvent(Event.ShowNetworkErrorUI(true))
                else -> {
                    viewEvent(Event.ShowNetworkErrorUI(false))
                    viewEvent(Event.LoadWebUrl(UrlUtils.HEALTH_CARE_CASHHOMT_URL))
                }
            }
        }
    }

    fun sendRandomClickEvent(){
        FirebaseEventUtils.event("healthcare_event", "healthcare_homt_random_click")
    }

    /**
     * These are the events the view receives through viewEvent.
     */
    interface Event {
        data class LoadWebUrl(val url: String): Event
        data class ShowNetworkErrorUI(val isNotConnected: Boolean): Event
    }
}
