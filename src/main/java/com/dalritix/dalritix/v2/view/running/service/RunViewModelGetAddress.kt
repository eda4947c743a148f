/*
 * Turns the last point of a run's coordinate track into an address and, when one is found, saves
 * it for record seq.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo

class RunViewModelGetAddress(
    private val coordinates: ArrayList<Array<Double>>,
    private val model: RunViewModel,
    private val seq: Int
) {
    // Resolves the last coordinate to an address and stores it for the given record
    suspend operator fun invoke(): String? {
        // Joins the point's values with commas, so [37.5, 127.0] becomes "37.5,127.0"; an empty
        // track returns null with no lookup.
        val lastCoordinate = coordinates.lastOrNull()?.joinToString(",") ?: return null
        return RunningCrewRepo.getAddress(
            lastCoordinate,
            DalriTixApp.string(R.string.google_maps_geocode_api_key)!!
        )?.apply {
            model.runningRepo.updateAddress(seq, this)
        }
    }
}
