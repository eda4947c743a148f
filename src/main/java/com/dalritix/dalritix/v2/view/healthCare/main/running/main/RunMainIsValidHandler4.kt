/*
 * Exposes RunMainFragment.handleValidEvent as a one-argument function bound to the receiver given
 * at construction.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import kotlin.jvm.internal.FunctionReferenceImpl

class RunMainIsValidHandler4 (receiver : Any?) : FunctionReferenceImpl(1, receiver, RunMainFragment::class.java, "handleValidEvent", "handleValidEvent(Ljava/lang/Object;)V", 0),(Any) -> Any? {

    /**
     * Whatever invokeValid returns from handleValidEvent is passed back unchanged as Any?.
     */
    override fun invoke(p1: Any): Any? {
        return invokeValid(p1)
    }

    fun invokeValid(p0 : Any) = (receiver as RunMainFragment).handleValidEvent(p0)

}
