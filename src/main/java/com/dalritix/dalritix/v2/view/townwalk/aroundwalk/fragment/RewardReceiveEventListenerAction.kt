/*
 * Callable wrapper that runs the stored finish listener when invoked.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

class RewardReceiveEventListenerAction(
    private val receiveFinishListener: () -> Unit
) {
    operator fun invoke() {
        receiveFinishListener()
    }
}
