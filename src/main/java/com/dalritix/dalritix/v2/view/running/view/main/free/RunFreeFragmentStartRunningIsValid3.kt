/*
 * Forwards its single argument, unchanged, to handleValidEvent on the stored RunFreeFragment.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

internal class RunFreeFragmentStartRunningIsValid3(private val receiver: RunFreeFragment):
    Function1<Any, Unit> {
    override fun invoke(p1: Any) = receiver.handleValidEvent(p1)
}
