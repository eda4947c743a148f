/*
 * Wraps a function as a LiveData Observer whose equality and hash code follow the wrapped
 * function. A new adapter around the same function compares equal to one already registered.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer wrapping a function; two adapters are equal when they wrap the same function.
 */
internal class ReplayObserverAdapter<T>(
  private val function: (T?) -> Unit,
) : Observer<T?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      // Any Observer that is also a FunctionAdapter can match, not only instances of this class.
      getFunctionDelegate() == other.getFunctionDelegate()
    } else {
      false
    }
  }

  override fun hashCode(): Int {
    return getFunctionDelegate().hashCode()
  }

  override fun onChanged(value: T?) {
    function(value)
  }
}
