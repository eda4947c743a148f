/*
 * Wraps the view model's rewardReceiveEvent as a function object and passes the given finish
 * callback through unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel

class RewardReceiveEventFunction(
    private val receiver: AroundWalkViewModel
) : (() -> Unit) -> Unit {
    override fun invoke(p1: () -> Unit) {
        receiver.rewardReceiveEvent(p1)
    }
}
