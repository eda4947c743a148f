/*
 * Stores the new location in the view model, then reapplies the map's location tracking mode.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import android.location.Location

internal suspend fun AroundWalkFragment.updateLocationAndFollowMode(
    location: Location
) {
    viewModel.updateCurrentLocation(location)
    setLocationTrackingMode(naverMap)
}
