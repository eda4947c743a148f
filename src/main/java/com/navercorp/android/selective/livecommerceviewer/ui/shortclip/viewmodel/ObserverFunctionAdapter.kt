/*
 * Wraps a lambda as a LiveData Observer and passes each received value to it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {

    override fun onChanged(t: T?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers of the same lambda compare equal, because equality checks only the delegated
     * function; hashCode also uses that function, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is Observer<*> -> false

            other !is FunctionAdapter -> false

            else -> function == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int = function.hashCode()
}
