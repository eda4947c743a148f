/*
 * Starts the around-walk screen by choosing the location to use, warning with a toast when there
 * is none, passing that location to the view model, and then loading place info through the
 * fragment's network check.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import android.location.Location
import android.widget.Toast

import com.dalritix.dalritix.R

class InitAroundWalkAction(
    private val isDummyLocation: Boolean,
    private val location: Location?,
    private val fragment: AroundWalkFragment
) {
    operator fun invoke() {
        // A dummy location is thrown away, so it takes the same path as having no location.
        val location = if (isDummyLocation) {
            null
        } else {
            location
        }

        if (location == null) {
            // The toast is skipped when the fragment has no context.
            fragment.context?.let {
                Toast.makeText(
                    it,
                    fragment.getString(R.string.town_walk_dummy_location_notice_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        fragment.viewModel.updateCurrentLocation(location)
        fragment.checkNetworkStatus {
            fragment.viewModel.initPlaceInfo()
        }
    }
}
