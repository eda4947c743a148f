/*
 * Looks up an address for a run's final coordinate through RunningCrewRepo with a geocode key,
 * then stores it under seq.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo

suspend fun RunFreeViewModel.getAddress(coordinates: ArrayList<Array<Double>>, seq: Int): String? {
    // The coordinate's parts are joined as "a,b". Empty coordinates or a null lookup result return
    // null, and nothing is stored.
    val location = coordinates.lastOrNull()?.joinToString(",") ?: return null
    val key = DalriTixApp.string(R.string.google_maps_geocode_api_key)!!
    val address = RunningCrewRepo.getAddress(
        location,
        key
    ) ?: return null

    CLog.i(("address: $address"))

    runningRepo.updateAddress(seq, address)

    return address
}
