/*
 * On every emission, true or false alike, asks the fragment's view model to request location
 * permission for weather, ignoring the value itself.
 */
package com.dalritix.dalritix.v2.view.main.home

import kotlinx.coroutines.flow.FlowCollector

class HomeFragment2InitObserve13Collector(
    private val fragment: HomeFragment2
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.viewModel.requestLocationPermissionForWeather()
    }
}
