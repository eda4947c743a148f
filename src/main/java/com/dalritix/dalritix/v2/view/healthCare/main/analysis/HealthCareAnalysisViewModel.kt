/*
 * Chooses what the analysis screen shows from the current network status and sends the choice to
 * the view as events on the main dispatcher.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.analysis

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.util.NetworkUtils
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

/**
 * 분석 ViewModel
 */
class HealthCareAnalysisViewModel : BaseViewModel() {
    sealed interface Event {
        data class ShowNetworkErrorUI(val isNotConnected: Boolean) : Event
        data class LoadWebUrl(val url: String) : Event
    }

    /**
     * Despite its name, the parameter is the status value itself, not a flag.
     */
    fun loadUrl(isNetworkStatus: NetworkUtils.NetworkStatus) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when (isNetworkStatus) {
                // With no connection, only the error event is sent and no URL load is requested.
                NetworkUtils.NetworkStatus.NONE -> viewEvent(Event.ShowNetworkErrorUI(true))
                else -> {
                    // Any other status first clears the error UI, then asks the view to load the
                    // analysis page.
                    viewEvent(Event.ShowNetworkErrorUI(false))
                    viewEvent(Event.LoadWebUrl(UrlUtils.HEALTH_CARE_ANALYSIS_URL))
                }
            }
        }
    }
}
