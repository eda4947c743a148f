/*
 * Reports a fake-GPS event to the fragment's view model, only when the GPS state captured at
 * construction is FAKE.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.common.gps.FakeGpsState

class CheckFakeGpsEventAction(
    private val fakeGpsState: FakeGpsState,
    private val fragment: AroundWalkFragment
) {
    fun invoke() {
        if (fakeGpsState == FakeGpsState.FAKE) {
            fragment.viewModel.fakeGpsEvent()
        }
    }
}
