/*
 * Wraps the view model's updateSatelliteCount as an (Int) -> Unit function object and forwards the
 * count unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel

class UpdateSatelliteCountFunction(
    private val receiver: AroundWalkViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.updateSatelliteCount(p1)
    }
}
