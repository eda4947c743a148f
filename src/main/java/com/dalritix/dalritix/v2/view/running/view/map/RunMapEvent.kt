/*
 * Sealed events for the run map screen, carrying satellite count, last location, route points,
 * back press and pause/restart clickability, so a `when` over them can be exhaustive.
 */
package com.dalritix.dalritix.v2.view.running.view.map

import android.location.Location
import com.naver.maps.geometry.LatLng

sealed interface RunMapEvent {
    data class ChangeSatelliteCount(val satelliteCount: Int) : RunMapEvent
    data class LastLocation(val location: Location) : RunMapEvent
    data class Locations(val locations: List<LatLng>) : RunMapEvent
    object OnBackPressed : RunMapEvent
    data class PauseOrRestartClickable(val isClickable: Boolean) : RunMapEvent
}
