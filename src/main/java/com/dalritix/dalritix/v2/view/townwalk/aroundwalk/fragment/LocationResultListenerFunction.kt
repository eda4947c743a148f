/*
 * Wraps the fragment's locationResultListener as a two-argument function object, passing each
 * location result and its fake-GPS state to the fragment unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState
import com.google.android.gms.location.LocationResult

class LocationResultListenerFunction(
    private val receiver: AroundWalkFragment
) : (LocationResult, FakeGpsState) -> Unit {
    override fun invoke(p1: LocationResult, p2: FakeGpsState) {
        receiver.locationResultListener(p1, p2)
    }
}
