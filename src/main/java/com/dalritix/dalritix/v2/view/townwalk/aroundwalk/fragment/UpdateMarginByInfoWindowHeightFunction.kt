/*
 * Wraps the fragment's updateMarginByInfoWindowHeight as a (Float) -> Unit and forwards the height
 * unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

class UpdateMarginByInfoWindowHeightFunction(
    private val receiver: AroundWalkFragment
) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        receiver.updateMarginByInfoWindowHeight(p1)
    }
}
