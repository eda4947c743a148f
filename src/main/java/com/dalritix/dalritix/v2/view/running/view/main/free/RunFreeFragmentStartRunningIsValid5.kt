/*
 * Wraps RunFreeFragment.handleValidEvent as a Function1 and passes each argument straight through.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

internal class RunFreeFragmentStartRunningIsValid5(private val receiver: RunFreeFragment):
    Function1<Any, Unit> {
    override fun invoke(p1: Any) = receiver.handleValidEvent(p1)

}
