/*
 * Wraps the view model's updateInterestStatus as an (Int, Boolean) -> Unit function object and
 * forwards both arguments in order.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel

class UpdateInterestStatusFunction(
    private val receiver: AroundWalkViewModel
) : (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        receiver.updateInterestStatus(p1, p2)
    }
}
