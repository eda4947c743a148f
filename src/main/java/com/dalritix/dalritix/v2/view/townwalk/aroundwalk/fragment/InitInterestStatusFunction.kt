/*
 * Wraps the view model's initInterestStatus as an (Int) -> Unit function object and passes the
 * argument through unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.AroundWalkViewModel

class InitInterestStatusFunction(
    private val receiver: AroundWalkViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.initInterestStatus(p1)
    }
}
