/*
 * Wraps a Kotlin function as a lifecycle Observer, passing each changed value through unchanged.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.core

import androidx.lifecycle.Observer

private class ObserverSamAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
  override fun onChanged(p0: Any?) {
    function(p0)
  }
}
