/*
 * Adapts RunFreeFragment.handleValidEvent into a one-argument function and forwards any object
 * unchanged.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

internal class RunFreeFragmentStartRunningIsValid1(private val receiver: RunFreeFragment):
    Function1<Any, Unit> {
    override fun invoke(p1: Any) = receiver.handleValidEvent(p1)
}
