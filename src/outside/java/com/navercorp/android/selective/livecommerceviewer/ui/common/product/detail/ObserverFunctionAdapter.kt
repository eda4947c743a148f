/*
 * Adapts a Kotlin function into a LiveData Observer by forwarding each value, including null, to
 * the function, and exposes that function as its FunctionAdapter delegate.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
    @JvmField private val function: kotlin.Function1<T?, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): kotlin.Function1<T?, Unit> {
        return function
    }

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters around the same
     * function instance compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
